/*
 * Builds a white vertical panel with one row per payment item. Each row shows the item's date, its
 * amount or a "Paid" mark, and a strip of numbered step circles over a progress bar. buildPanel
 * fills in the text at once but draws the circles later, in a one-shot global layout listener that
 * runs once the row has been laid out in the window. In that listener the row's bar area is
 * rendered offscreen at screen size, and single pixels sampled from it become solid circles for
 * the steps up to the row. A gradient circle marks the next step and grey circles mark later ones.
 * All listeners share and overwrite segmentWidth, stepNumber, mSourceBitmap and mSegmentBitmaps,
 * one step at a time.
 */
package au.com.dormetra.ourpay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;

import th.co.thaisale.R;

/**
 * The static helpers do the bitmap work and need no instance. The instance fields are scratch
 * state written and read inside the layout callbacks, which run one after another on the UI
 * thread, so one row's work never interleaves with another's.
 */
public class PaymentPanelBuilder {

    /**
     * Latest full-screen render of the current row's bar area. It is replaced on every step of
     * every row and read only in the same iteration, to sample one pixel.
     */
    private Bitmap mSourceBitmap;
    /**
     * One-based label of the step being drawn, set to stepNo + 1 before the label text is built,
     * so step index 2 gets a circle reading "3".
     */
    private int stepNumber;
    /**
     * Slot i holds the sampled circle for step i of the middle row drawn most recently. Slots
     * written by an earlier row stay until a later row overwrites them.
     */
    private Bitmap[] mSegmentBitmaps = new Bitmap[6];
    /**
     * Pixel width over which a row's circles are spread: two thirds of panelWidth, rounded as
     * integer maths. It is zero until the first listener runs. Every listener then writes the same
     * value because panelWidth never changes, e.g. 1005 - 1005 / 3 = 1005 - 335 = 670.
     */
    private int segmentWidth;

    /**
     * Stretches source over a size-by-size ARGB_8888 bitmap that has first been clipped to a disc,
     * so the corners outside the circle stay transparent. Any source size works, because the whole
     * source is scaled into the whole square. A 1x1 source therefore yields a solid disc of its
     * single colour.
     */
    public static Bitmap makeCircular(Bitmap source, int size) {
        Bitmap output = null;
        try {
            // createBitmap throws IllegalArgumentException for a zero or negative size. That
            // exception is caught below, so a size of 0 makes this method return null.
            output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Path path = new Path();
            // The centre sits at (size - 1) / 2 on both axes and the radius is size / 2. With size
            // 57 the centre is at 28 and the radius 28.5, so the disc fills the square. The min of
            // size with itself is just size.
            path.addCircle(
                    (float) (size - 1) / 2,
                    (float) (size - 1) / 2,
                    (float) (Math.min(size, size)) / 2,
                    Path.Direction.CCW);
            // The clip has to be set before drawing: drawBitmap only paints inside the current
            // clip, so without it the whole square would be filled.
            canvas.clipPath(path);
            // Source rectangle is the full source and destination is the full output, so a 1x1
            // sample is scaled up to size x size before the clip cuts it round. A null paint means
            // default drawing with no filtering options.
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new Rect(0, 0, size, size), null);
        } catch (IllegalArgumentException e) {
            // The exception is only printed. The caller gets null if createBitmap failed, or the
            // bitmap as drawn so far if a later call threw.
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Copies the single pixel at column pixelX of the top row of source into a new 1x1 bitmap.
     * createBitmap throws IllegalArgumentException when pixelX is negative or not less than the
     * source width, and nothing here catches it.
     */
    public static Bitmap samplePixel(Bitmap source, int pixelX) {
        // Only row 0 is read, so the colour comes from the top edge of whatever was rendered into
        // source.
        Bitmap pixel = Bitmap.createBitmap(source, pixelX, 0, 1, 1);
        return pixel;
    }

    /**
     * Measures view at exactly the screen width and height from the application context's display
     * metrics, lays it out at that size and draws it into a new bitmap of the same size. The
     * view's real parent size plays no part. The layout call also moves the view's own bounds to
     * (0, 0, screen width, screen height) until its parent lays it out again.
     */
    private static Bitmap renderToBitmap(Context mContext, View view) {
        // Display metrics come from the application context's resources rather than the window, so
        // the render size is the full display size in pixels.
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();

        // Render the view to a bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        // layout must follow measure and come before draw: draw uses the bounds set here, and a
        // view that was never laid out would draw at zero size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // With EXACTLY specs the measured size equals the screen size, so on a 1080 x 2220 display
        // this allocates a 1080 x 2220 ARGB bitmap, of which one pixel is later read.
        Bitmap pixelBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas screenCanvas = new Canvas(pixelBitmap);
        // Drawing onto a canvas over pixelBitmap captures the view's current state, including any
        // layout parameter changes made just before this call.
        view.draw(screenCanvas);
        return pixelBitmap;
    }

    /**
     * Takes the top-left pixel of source and spreads it over a circle of diameter size, giving a
     * flat disc of that one colour whatever the rest of source looks like. The panel uses it for
     * the grey circles of steps not yet reached.
     */
    public Bitmap makeCircleFromPixel(Bitmap source, int size) {
        Bitmap circleBitmap = null;
        Bitmap pixel = samplePixel(source, 0); //make a sample from the bitmap
        circleBitmap = makeCircular(pixel, size);
        return circleBitmap;
    }

    /**
     * Returns {widthPixels, heightPixels} of the default display, read through the window manager
     * system service of c. The panel uses only index 0, the width.
     */
    private static int[] getScreenSize(Context c) {
        Display d = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics fills the DisplayMetrics passed in; the array copies out just the two pixel
        // sizes.
        d.getMetrics(dm);
        int[] toReturn = new int[2];
        toReturn[0] = dm.widthPixels;
        toReturn[1] = dm.heightPixels;
        return toReturn;
    }

    /**
     * Finds the first id, counting up from startingNumber, that no view in the activity's window
     * uses. context is cast to Activity, so a plain Context throws ClassCastException here. If 555
     * and 556 are taken and 557 is free, the result is 557. The post-increment in the return
     * statement does not change the value returned.
     */
    private int findFreeViewId(Context context, int startingNumber){
        // findViewById on the Activity searches its whole window. A circle added to a row that is
        // already in the window is found on the next call, which then moves past its id.
        View v = ((Activity)context).findViewById(startingNumber);
        while (v != null) {
            startingNumber++;
            v = ((Activity) context).findViewById(startingNumber);
        }
       // Post-increment yields the old value, so the returned id is the free one the loop stopped
       // on.
       return startingNumber++;
    }

    /**
     * Returns the panel at once, with dates, amounts and paid marks set but with no circles. Each
     * row's circles are added only when that row's listener fires after the panel is attached and
     * laid out. An empty list gives an empty white panel. con is used both as a Context and,
     * through findFreeViewId, as an Activity, so it must be an Activity.
     */
    public  View buildPanel(Context con, ArrayList<PaymentItem> items){

        Context context = con;
        // displayMetrics is used only for its density, to turn the dp constants below into pixels.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width less 25 dp, in pixels. With a 1080-pixel screen and density 3 this is 1080
        // - 75 = 1005. It is final so the listeners can read it.
        final int panelWidth = (int) (getScreenSize(context)[0] - 25*displayMetrics.density);
        final int segmentSize;
        final int textSize;
        // isTablet comes from a boolean resource. It picks larger circles and, in the listener,
        // tablet-only bar heights.
        final boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if (isTablet){
            // Tablet circle diameter: 27 dp, e.g. 54 pixels at density 2.
            segmentSize = (int) (27 * displayMetrics.density);
            // Text size in scaled pixels, because setTextSize with one argument uses SP. It is 15
            // minus the density, truncated: density 3 gives 12 and density 1.5 gives 13. Both
            // branches compute it the same way.
            textSize = (int) (15 - displayMetrics.density);
        } else {
            // Phone circle diameter: 19 dp, e.g. 57 pixels at density 3. This is the value the
            // worked margins below assume.
            segmentSize = (int) (19 * displayMetrics.density);
            textSize = (int) (15 - displayMetrics.density);
        }

        // Create the panel.
        final LinearLayout mPanelLayout = new LinearLayout(context);
        // White background behind all rows; the panel stacks the rows vertically, full width, with
        // a height that wraps its children.
        mPanelLayout.setBackgroundColor(Color.WHITE);
        mPanelLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width and WRAP_CONTENT height: the panel is as tall as its rows, and its
        // params are LinearLayout ones, so its eventual parent must accept them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPanelLayout.setWeightSum(6.0F);
        mPanelLayout.setLayoutParams(params);

        // One slot per item plus one spare. Slot i receives row i's inflated layout, so index and
        // list position match.
        final View[] rowTextViews = new View[items.size() + 1];
        // Index of the last item, which is also the index of the last circle in every row. With
        // five items it is 4, so each row draws circles 0 to 4 labelled 1 to 5. With one item it
        // is 0, and with an empty list it is -1 and the loop below never runs.
        final int step = items.size() - 1;

        // One row per payment item
        for (int rowNumber = 0; rowNumber < items.size(); rowNumber++) {

            // Copies the loop index into a final local so the anonymous listener can read it. Row
            // 0 is the first row, index step is the last, and anything between is a middle row.
            final int activeRow = rowNumber;
            // Number of rows after this one minus one, used to scale the foreground bar. With step
            // 4, row 0 gives 3, row 2 gives 1, row 3 gives 0 and row 4 gives -1.
            final int finalRowNumber = step -(rowNumber + 1);
            // Horizontal wrapper that holds only the inflated row; it is what gets the row index
            // as id and is added to the panel.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Passing mPanelLayout as root with attachToRoot false makes the inflater build
            // LinearLayout layout params from the row's XML attributes without adding the row to
            // the panel. The row is added to the wrapper instead.
            final View rowLayout = LayoutInflater.from(context).inflate(
                    R.layout.ourpay_panel_row, mPanelLayout, false);
            // imgLayout holds the bars and is what gets rendered offscreen and sampled. circlesRow
            // is the RelativeLayout that receives every circle and label. Both ids must exist in
            // the row layout, or the casts and calls below fail.
            final RelativeLayout imgLayout = (RelativeLayout) rowLayout.findViewById(R.id.imagelayout);
            // circlesRow is a RelativeLayout, so the margins and alignment rules built below are
            // measured from its left and right edges.
            final RelativeLayout circlesRow = (RelativeLayout) rowLayout.findViewById(R.id.circlesContainer);
            // All circle drawing is deferred to this callback, so nothing in it runs during
            // buildPanel. It fires after a layout pass of the window that holds imgLayout, when
            // the panel has been attached.
            imgLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            // Unregistering first makes this run exactly once per row. Each
                            // addView below requests a new layout, and a listener still registered
                            // would fire again and add another full set of circles. This is the
                            // older name of removeOnGlobalLayoutListener.
                            imgLayout.getViewTreeObserver()
                                    .removeGlobalOnLayoutListener(this);
                            // Worked value: panelWidth 1005 gives 1005 - 335 = 670. All margin and
                            // sampling examples below use 670 and a circle size of 57.
                            segmentWidth = panelWidth - (panelWidth / 3);
                            // fgBar's width is changed step by step below and shows up in each
                            // offscreen render. bgBar is only resized on tablets.
                            ImageView fgBar = (ImageView)rowLayout.findViewById(R.id.ourpay_fg_bar);
                            ImageView bgBar = (ImageView)rowLayout.findViewById(R.id.ourpay_bg_bar);
                            // Tablet bar heights in raw pixels, not dp, chosen by panel width: up
                            // to 900 gives 10, up to 1300 gives 12, wider gives 18, so a
                            // 1005-pixel panel gets 12. The params are changed in place, so the
                            // new height takes effect on the layout pass that the addView calls
                            // below request.
                            if(isTablet){
                                if(panelWidth <=900){
                                    bgBar.getLayoutParams().height = 10;
                                } else if(panelWidth <=1300){
                                    bgBar.getLayoutParams().height = 12;
                                } else {
                                    bgBar.getLayoutParams().height = 18;
                                }

                            }
                            //imgLayout : imgLayout containing the bg gradient bitmap
                            Bitmap srcBitmapg = BitmapFactoryInstrumentation.decodeResource(con.getResources(), R.drawable.ourpay_image_gradient);
                            Bitmap srcBitmapgray = BitmapFactoryInstrumentation.decodeResource(con.getResources(), R.drawable.ourpay_image_gray);
                            // Both drawables are decoded again for each row's callback. The
                            // gradient image is scaled whole into a circle and marks the next
                            // step. From the grey image only the top-left pixel is used, which
                            // gives a flat grey disc for later steps.
                            Bitmap bitmapCircleGradient = PaymentPanelBuilder.this.makeCircular(srcBitmapg, segmentSize);
                            // makeCircleFromPixel reads pixel (0, 0), so only that corner colour
                            // of the grey drawable matters.
                            Bitmap bitmapCircleGrey = PaymentPanelBuilder.this.makeCircleFromPixel(srcBitmapgray, segmentSize);

                            // Chooses one of three layouts by row. The first row widens the
                            // foreground bar and colours only step 0 from the render. Middle rows
                            // colour steps 0 up to their own index. The last row colours every
                            // step from the render.
                            if (activeRow == 0) {

                                // First row.

                                if(step == 1 && panelWidth<=600){
                                    // Two items on a panel at most 600 pixels wide. A width of
                                    // exactly 600 lands here, because this test runs before the >=
                                    // 600 case below.
                                    fgBar.getLayoutParams().width = ((segmentWidth / step * (finalRowNumber)) - (segmentSize+step));
                                    fgBar.setPadding(0,0,-150,0);

                                } else if(step == 1 && panelWidth>=600){
                                    // Two items on a wider panel: the bar is set to two circle
                                    // widths, 114 pixels at size 57, before the loop runs.
                                    fgBar.getLayoutParams().width = (2*segmentSize);
                                    fgBar.setPadding(0,0,-400,0);

                                }
                                else {
                                    // Any other count: the bar spans finalRowNumber of step + 1
                                    // equal parts. With five items, 670 / 5 = 134 and 134 * 3 =
                                    // 402. The division runs first, so the part is rounded down
                                    // before it is multiplied.
                                    fgBar.getLayoutParams().width = segmentWidth / (step + 1) * (finalRowNumber);
                                }

                                // One pass per step index, 0 to step inclusive, so a row of n
                                // items gets n circles. Each pass renders, samples, builds one
                                // circle and one label, and adds them.
                                for (int stepNo = 0; stepNo <= step; stepNo++) {

                                    if (stepNo == 0) {
                                        // At step 0 the bar becomes the general width plus one
                                        // circle, e.g. 402 + 57 = 459 for five items. This
                                        // replaces the pre-loop value before the first render.
                                        fgBar.getLayoutParams().width = segmentWidth / (step + 1) * (finalRowNumber) + segmentSize;
                                    }else if(step==2 && stepNo == 2) {
                                        // Three items, at step 2: 670 / 3 = 223, times
                                        // finalRowNumber 1, plus 2 * 57 + 2 = 116, giving 339.
                                        // This is set just before that step's render.
                                        fgBar.getLayoutParams().width = (segmentWidth / (step + 1) * (finalRowNumber)) +((segmentSize*2)+step);
                                    }

                                    // Set before the label text is built; the same value feeds
                                    // both label views.
                                    stepNumber = stepNo + 1;
                                    // The render happens after this step's bar width is set, so
                                    // the sampled colour reflects the bar as it stands at this
                                    // step. mSourceBitmap is overwritten on every pass.
                                    mSourceBitmap = renderToBitmap(context, imgLayout);

                                    // The sampling column divides segmentWidth into step parts,
                                    // not step + 1. With five items 670 / 4 = 167, giving columns
                                    // 0, 167, 334, 501 and 668. With a single item step is 0, and
                                    // this division throws ArithmeticException.
                                    int pixelX = (segmentWidth / step * stepNo);
                                    // The circle takes the colour found at that column in the top
                                    // row of the render, scaled into a disc of segmentSize.
                                    Bitmap bitmapCircle = makeCircular(PaymentPanelBuilder.this.samplePixel(mSourceBitmap, pixelX), segmentSize);

                                    // The circle needs its own id because the label's alignment
                                    // rules name it by id; two circles sharing an id would leave
                                    // those rules ambiguous.
                                    ImageView image = new ImageView(context);
                                    // Counting starts at 555. Each circle is added to circlesRow,
                                    // which is in the window, before the next call, so successive
                                    // circles get successive free ids.
                                    int stepIndex =  PaymentPanelBuilder.this.findFreeViewId(context, 555);
                                    image.setId(stepIndex);
                                    // tv is laid exactly over the circle's box. tvcolor spans the
                                    // circle's width and is centred vertically in circlesRow. Both
                                    // are white and carry the same number. Which one is added
                                    // depends on the case below.
                                    TextView tv = new TextView(context);
                                    TextView tvcolor = new TextView(context);
                                    tv.setTextSize(textSize);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));
                                    tvcolor.setTextSize(textSize);
                                    tvcolor.setTextColor(Color.parseColor("#FFFFFF"));


                                    RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                                    RelativeLayout.LayoutParams rllcolor = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);

                                    RelativeLayout.LayoutParams rllcenter = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    // rllcenter pins tv's four edges to the circle's, so tv covers
                                    // the circle exactly and, with centre gravity, shows the digit
                                    // in its middle.
                                    rllcenter.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
                                    rllcenter.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
                                    rllcenter.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
                                    rllcenter.addRule(RelativeLayout.ALIGN_TOP, image.getId());
                                    // rllcolor matches the circle's left and right edges but
                                    // centres vertically in the container instead of matching top
                                    // and bottom.
                                    rllcolor.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
                                    rllcolor.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
                                    rllcolor.addRule(RelativeLayout.CENTER_HORIZONTAL);
                                    rllcolor.addRule(RelativeLayout.CENTER_VERTICAL);
                                    // image.getLayoutParams() now returns rll itself, so the width
                                    // and height set next land on rll and carry into every later
                                    // setLayoutParams(rll).
                                    image.setLayoutParams(rll);
                                    image.getLayoutParams().width = segmentSize;
                                    image.getLayoutParams().height = segmentSize;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                        rllcenter.addRule(RelativeLayout.RIGHT_OF, Gravity.CENTER);
                                    tv.setGravity(Gravity.CENTER);

                                    tvcolor.setLayoutParams(rllcolor);
                                    tv.setLayoutParams(rllcenter);

                                    // The label is the one-based step number held in the shared
                                    // field, e.g. "1" for stepNo 0.
                                    String x = String.valueOf(stepNumber);
                                    tv.setText(x);
                                    tvcolor.setText(x);
                                    tvcolor.setGravity(Gravity.CENTER);

                                    // Hand-tuned layouts exist for exactly six and exactly five
                                    // items, and a general rule covers other counts. A leftMargin
                                    // is measured in pixels from the left edge of circlesRow. The
                                    // last step is pinned to the right edge instead.
                                    if (step + 1 == 6) {
                                        if (stepNo == 0) {

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // These parent-alignment rules treat any non-zero
                                            // subject as true, so the date view's id simply pins
                                            // the circle to both the top and the bottom of
                                            // circlesRow.
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            // Step 0 in the first row uses the colour sampled at
                                            // column 0 and sits at the left edge with no margin.
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);
                                            // The circle is added before its label. Children draw
                                            // in the order they were added, so the number appears
                                            // on top of the disc.
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                        else if(stepNo == 2) {
                                            // Six items, step 2, grey: 670 / 6 = 111, then 111 * 2
                                            // - 57 = 165 pixels from the left.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                            rll.leftMargin = paddingApplied;
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                        else if (stepNo == 1 && stepNo != step) {
                                            // Six items, step 1, the next step after the first
                                            // row, gradient: 111 - 57 / 2 = 111 - 28 = 83.
                                            int paddingApplied = segmentWidth / (step + 1) - segmentSize / 2;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo > activeRow && stepNo < step) {

                                            if (stepNo == 3) {
                                                // Six items, step 3, grey: 333 - (57 + 28) = 248.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if(stepNo==4) {
                                                // Six items, step 4, grey: 444 - 114 = 330.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize));
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                rll.rightMargin = (segmentWidth / (step * 2));
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        }
                                        else if (stepNo == step && activeRow == step - 1) {
                                            fgBar.getLayoutParams().width = 0;
                                            fgBar.setPadding(0,0,-100,0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow + 1 != step) {
                                            // Grey Circle
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // With six items the first row reaches this case for
                                            // step 5: it gets a grey circle pinned to the right
                                            // edge instead of a margin.
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                        else if (stepNo == step && activeRow + 1 == step) {
                                            fgBar.getLayoutParams().width = 0;
                                            fgBar.setPadding(0,0,-100,0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                    } else if (step + 1 == 5) {
                                        // Five items, step 0: sampled circle at the left edge,
                                        // labelled with tvcolor instead of tv.
                                        if (stepNo == 0) {

                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            // Only tvcolor is added here; tv, built in the same
                                            // pass, is simply left unused.
                                            circlesRow.addView(tvcolor);
                                        }
                                        else if (stepNo == activeRow + 1 && stepNo != step) {
                                            // Five items, step 1, next step, gradient: 670 / 5 =
                                            // 134, then 134 - 28 = 106.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize / 2;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else if (stepNo == step) {

                                            // Grey Circle
                                            image.requestLayout();
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else if (stepNo == 3) {
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else {

                                            // Five items, step 2 falls through to here, grey: 268
                                            // - 57 = 211.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }

                                    }
                                    else {
                                        // Other counts, step 0: sampled circle at the left edge,
                                        // labelled with tvcolor.
                                        if (stepNo == 0) {

                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            // In this branch the label is tvcolor, which centres
                                            // vertically in circlesRow rather than matching the
                                            // circle's top and bottom.
                                            circlesRow.addView(tvcolor);
                                        } else if (stepNo == 1 && step==2) {
                                            fgBar.getLayoutParams().width = (segmentWidth/3)+segmentSize;
                                            fgBar.setPadding(0,0,-100,0);
                                            // Three items, step 1, next step: gradient circle a
                                            // third of segmentWidth from the left, 670 / 3 = 223.
                                            rll.leftMargin = segmentWidth / 3;
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == activeRow + 1 && stepNo != step) {
                                            // Step 1 as the next step for four or more items: 670
                                            // / 4 = 167, then 167 - 28 = 139 with four items.
                                            int paddingApplied = segmentWidth / (step + 1) - segmentSize / 2;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else if (stepNo == step && activeRow + 1 != step) {

                                            // Last step when it is not the next one, e.g. step 3
                                            // of four items: grey circle pinned to the right edge.
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else if (stepNo == step && activeRow + 1 == step) {

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // Two items: step 1 is both the next step and the
                                            // last, so it gets a gradient circle at the right edge
                                            // with a tvcolor label.
                                            image.setImageBitmap(bitmapCircleGradient);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tvcolor);

                                        } else if (stepNo < ((step + 1) / 2)) {

                                            // Steps below half of step + 1 that are not the next
                                            // step sit at margin 0. With seven items, (6 + 1) / 2
                                            // = 3, so step 2 is drawn grey at the left edge.
                                            int paddingApplied = 0;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else {

                                            // Remaining grey steps: with seven items 670 / 7 = 95,
                                            // so step 3 gets 285 - 57 = 228, step 4 gets 323 and
                                            // step 5 gets 418. With four items step 2 gets 334 -
                                            // 57 = 277.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        }

                                    }
                                }
                            } else if (activeRow > 0 && activeRow < step) {
                                // Set the completed steps in middle rows.

                                for (int stepNo = 0; stepNo <= step; stepNo++) {
                                    // Middle rows run one pass per step, like the first row, but
                                    // the bar width is chosen from a table keyed on item count and
                                    // row index before each render.
                                    stepNumber = stepNo + 1;
                                    // The first matching case wins. Since most cases ignore
                                    // stepNo, the same width is set on every pass. With three
                                    // items, row 1 sets 0 on step 1 and segmentSize on the other
                                    // passes, so segmentSize is what remains after the loop.
                                    if (stepNo == 1 && step == 2) {
                                        fgBar.getLayoutParams().width = 0;
                                        //removing gap on the right side
                                        fgBar.setPadding(0, 0, -100, 0);
                                    }
                                   else if (step == 4 && activeRow == 2){
                                        // Five items, row 2: 670 / 4 = 167, times finalRowNumber
                                        // 1, gives 167.
                                        fgBar.getLayoutParams().width = segmentWidth / step * finalRowNumber;
                                        //value to remove the gap  -100
                                        fgBar.setPadding(0, 0, -100, 0);
                                    }  else if (step == 4 && activeRow == 3){
                                        // Five items, row 3: one and a half circles, 57 + 28 = 85.
                                        fgBar.getLayoutParams().width = (segmentSize+(segmentSize/2));
                                        //value to remove the gap -100
                                        fgBar.setPadding(0, 0, -100, 0);
                                    }  else if (step == 5 && activeRow ==4){
                                        // Six items, row 4, the row before the last: bar width 0.
                                        fgBar.getLayoutParams().width = 0;
                                        //removing gap on the right side
                                        fgBar.setPadding(0, 0, -100, 0);
                                    }

                                    else if(activeRow==4 && stepNo==4) {
                                        // Only reached with seven or more items: a middle row 4
                                        // needs step above 4, and step 5 row 4 is caught just
                                        // above.
                                        fgBar.getLayoutParams().width = 0;
                                        //value to remove the gap on the right side
                                        fgBar.setPadding(0,0,-100,0);
                                    }
                                   else if(step==5 && activeRow==3) {
                                        // Six items, row 3: three circle widths, 171 at size 57.
                                        fgBar.getLayoutParams().width = segmentSize*3;
                                        //value to remove the gap on the right side
                                        fgBar.setPadding(0,0,-100,0);
                                    }
                                   else if(step==3 && activeRow==2) {
                                        // Four items, row 2, the row before the last: one circle
                                        // width.
                                        fgBar.getLayoutParams().width = segmentSize;
                                        //value to remove the gap on the right side
                                        fgBar.setPadding(0,0,-100,0);
                                    }     else if(step==2 && activeRow==1) {
                                        //value to remove the gap on the right side
                                        fgBar.getLayoutParams().width = segmentSize;
                                        fgBar.setPadding(0, 0, -100, 0);
                                    }
                                    else {
                                        // Default: five items, row 1 has finalRowNumber 2, so 167
                                        // * 2 - 57 = 277. Six items, row 1 has finalRowNumber 3,
                                        // so 134 * 3 - 57 = 345.
                                        fgBar.getLayoutParams().width = (segmentWidth / step * finalRowNumber)-segmentSize;
                                        //value to remove the gap on the right
                                        fgBar.setPadding(0,0,-100,0);
                                    }
                                    // Rendering after the width is set means the sampled colour
                                    // comes from the bar as just sized for this row.
                                    mSourceBitmap = renderToBitmap(context, imgLayout);
                                    // Same sampling columns as the first row, e.g. 0, 167, 334,
                                    // 501, 668 for five items. step is at least 2 in a middle row,
                                    // so this division is never by zero.
                                    int pixelX = (segmentWidth / step * stepNo);
                                    Bitmap bitmapCircle = makeCircular(PaymentPanelBuilder.this.samplePixel(mSourceBitmap, pixelX), segmentSize);
                                    // Six slots to start, indexed by stepNo, which runs from 0 to
                                    // step. The array grows when a row has more than six items.
                                    // Only middle rows
                                    // write here. Every read of mSegmentBitmaps[stepNo] below
                                    // happens in the same iteration as this write, so it always
                                    // returns the circle just sampled for this step.
                                    if (stepNo >= mSegmentBitmaps.length) {
                                        // Arrays.copyOf keeps the old slots and pads with nulls up
                                        // to step + 1. With eight items it grows from 6 to 8 at
                                        // stepNo 6 and does not need to grow again for the rest of
                                        // the loop.
                                        mSegmentBitmaps = Arrays.copyOf(mSegmentBitmaps, step + 1);
                                    }
                                    mSegmentBitmaps[stepNo] = bitmapCircle;

                                    ImageView image = new ImageView(context);
                                    TextView tv = new TextView(context);
                                    // Ids again start at 555; earlier circles already in the
                                    // window push each new one further up.
                                    int stepIndex =  PaymentPanelBuilder.this.findFreeViewId(context, 555);
                                    image.setId(stepIndex);

                                    RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                                    // rll1 gives the label the same four-edge alignment to the
                                    // circle as rllcenter does in the first row.
                                    RelativeLayout.LayoutParams rll1 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                                    image.setLayoutParams(rll);
                                    image.getLayoutParams().width = segmentSize;
                                    image.getLayoutParams().height = segmentSize;

                                    // All four rules name the circle's id, which is why it was set
                                    // above before these rules were built.
                                    rll1.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
                                    rll1.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
                                    rll1.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
                                    rll1.addRule(RelativeLayout.ALIGN_TOP, image.getId());

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                        rll1.addRule(RelativeLayout.RIGHT_OF, Gravity.CENTER);
                                    tv.setGravity(Gravity.CENTER);

                                    tv.setLayoutParams(rll1);
                                    String x = String.valueOf(stepNumber);
                                    tv.setText(x);
                                    tv.setTextSize(textSize);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));

                                    // Five items, e.g. row 2: steps 0 to 2 get sampled circles at
                                    // margins 0, 106 and 213, step 3 a gradient at 317, and step 4
                                    // a grey circle pinned right.
                                    if (step + 1 == 5) {

                                        if (stepNo == 0) {

                                            // Margins are cleared explicitly; step 0 sits at the
                                            // left edge.
                                            rll.setMargins(0, 0, 0, 0);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (activeRow > stepNo) {
                                            // Steps before the row's own index use sampled
                                            // circles. Step 1 sits at 134 - 28 = 106.
                                            if(stepNo == 1) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo -  segmentSize/2;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);

                                            } else {
                                                // Reached for step 2 in row 3: 268 - 57 = 211, with
                                                // a sampled circle.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        }
                                        else if (stepNo + 1 == step){
                                                // Step 3 of five items has one margin, 402 - 85 =
                                                // 317, but its colour depends on the row. Row 1 gets
                                                // grey, because 1 < 2. Row 3 gets the sampled
                                                // colour. Row 2 falls to the else branch and gets
                                                // the gradient as its next step.
                                                if (activeRow < stepNo-1) {
                                                    int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize+ (segmentSize/2) ) ;
                                                    rll.leftMargin = paddingApplied;
                                                    image.setImageBitmap(bitmapCircleGrey);
                                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                    rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                    image.setLayoutParams(rll);
                                                    circlesRow.addView(image);
                                                    circlesRow.addView(tv);
                                                }
                                                else if (activeRow == stepNo){
                                                    int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize+ (segmentSize/2) ) ;
                                                    rll.leftMargin = paddingApplied;
                                                    image.setImageBitmap(bitmapCircle);
                                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                    rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                    image.setLayoutParams(rll);
                                                    circlesRow.addView(image);
                                                    circlesRow.addView(tv);
                                                } else {
                                                    int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize+ (segmentSize/2) ) ;
                                                    rll.leftMargin = paddingApplied;
                                                    image.setImageBitmap(bitmapCircleGradient);
                                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                    rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                    image.setLayoutParams(rll);
                                                    circlesRow.addView(image);
                                                    circlesRow.addView(tv);
                                                }
                                        } else if (stepNo == step) {
                                            // Step 4 of five items, pinned right: rows 1 and 2 get
                                            // grey, because 3 is greater than the row. Row 3 gets
                                            // the gradient, because step 4 is its next step.
                                            if (stepNo - 1 > activeRow) {
                                                image.requestLayout();
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo - 1 == activeRow) {
                                                image.requestLayout();
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                image.requestLayout();
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo == activeRow) {
                                            // The row's own step: step 1 in row 1 sits at 106, and
                                            // step 2 in row 2 at 268 - 55 = 213, with sampled
                                            // circles.
                                            if (stepNo == 1) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize / 2;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo == 2) {
                                                // Here segmentSize - 2 is subtracted, so this circle
                                                // sits 2 pixels further right than a plain
                                                // segmentSize offset would put it.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize - 2);
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if(stepNo == activeRow + 1 && stepNo != step) {

                                            // Next step, not last: row 1's step 2 gets a gradient
                                            // circle at 268 - 57 = 211.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        }
                                        else if (stepNo == step && activeRow == step - 1) {
                                            fgBar.getLayoutParams().width = segmentSize * 2;
                                            fgBar.setPadding(0,0,-300,0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow + 1 != step) {
                                            // Grey Circle
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                        else if (stepNo == step && activeRow + 1 == step) {
                                            fgBar.getLayoutParams().width = 0;
                                            //removing padding from right side
                                            fgBar.setPadding(0,0,-100,0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                    } else if (step + 1 == 6) {

                                        // Six items, e.g. row 2: steps 0 to 2 are sampled at
                                        // margins 0, 83 and 165, step 3 is a gradient at 248, step
                                        // 4 is grey at 330, and step 5 is grey pinned right.
                                        if (stepNo == 0) {

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == 4 && activeRow == 4) {
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize));
                                            rll.leftMargin = paddingApplied;

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else  if (stepNo == 3 && activeRow < stepNo - 1) {

                                                // Step 3 in row 1, the only middle row below 2: grey
                                                // circle at 333 - 85 = 248.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                        }
                                       else if(stepNo == 4) {
                                            // Step 4 in rows 1 to 3, at 330 either way: row 3 gets
                                            // the gradient as its next step, rows 1 and 2 get
                                            // grey.
                                            if (activeRow == stepNo-1){
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize));
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize*2);
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo == 1 && stepNo != step) {

                                            // Step 1 for every middle row, which is always past
                                            // step 1: the circle sampled in this pass, read back
                                            // from mSegmentBitmaps, at 111 - 28 = 83.
                                            int paddingApplied = segmentWidth / (step + 1) - segmentSize / 2;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else if (activeRow >= stepNo) {

                                            if (stepNo == 4) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize));
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo != 3) {
                                                // Step 2 in rows 2 to 4: sampled circle at 222 - 57
                                                // = 165.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo == 3) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }

                                        }
                                        else if (stepNo == activeRow + 1 && stepNo != step) {

                                            if(stepNo == 4) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }else if(stepNo == 3){
                                                // Step 3 as the next step, in row 2: gradient circle
                                                // at 333 - 85 = 248.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }

                                            else {
                                                // Step 2 as the next step, in row 1: gradient circle
                                                // at 222 - 57 = 165.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }

                                        } else if (stepNo > activeRow && stepNo < step) {
                                            if (stepNo == 3) {

                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                // Grey Circles
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo == step && activeRow == step - 1) {
                                            // Six items, row 4: the last step is the next one, so
                                            // it gets a gradient circle pinned right. This is the
                                            // final pass, so the bar is left at width 0.
                                            fgBar.getLayoutParams().width = 0;
                                            //to remove padding right of right side
                                            fgBar.setPadding(0,0,-100,0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow + 1 != step) {
                                            // Grey Circle
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            // Six items, rows 1 to 3: the last step is still
                                            // ahead, so it is grey and pinned right.
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow + 1 == step) {
                                            fgBar.getLayoutParams().width = 0;

                                            //removing gap on the right side
                                            fgBar.setPadding(0, 0, -100, 0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                    } else if (stepNo == 0) {

                                        // Other counts, step 0: the circle just sampled, read back
                                        // from mSegmentBitmaps, at the left edge.
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == 1 && step == 2) {

                                        // Three items, row 1, step 1: sampled circle a third of
                                        // segmentWidth from the left, 223.
                                        rll.leftMargin = segmentWidth / 3;
                                        image.setImageBitmap(bitmapCircle);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == 1 && stepNo != step) {

                                        // Step 1 for four or more items: 670 / 4 = 167, then 167 -
                                        // 28 = 139 with four items.
                                        int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize / 2;
                                        rll.leftMargin = paddingApplied;
                                        image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (activeRow >= stepNo) {

                                        // Steps from 2 up to the row's index use sampled circles:
                                        // four items, row 2, step 2 sits at 334 - 57 = 277.
                                        int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                        rll.leftMargin = paddingApplied;
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setImageBitmap(mSegmentBitmaps[stepNo]);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == activeRow + 1 && stepNo != step) {

                                        // Next step, not last: four items, row 1, step 2 gets a
                                        // gradient circle at 277.
                                        int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                        rll.leftMargin = paddingApplied;
                                        image.setImageBitmap(bitmapCircleGradient);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo > activeRow && stepNo < step) {

                                        // Grey Circles
                                        int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                        // Grey steps between the next step and the last: seven
                                        // items, row 1, step 3 sits at 95 * 3 - 57 = 228.
                                        rll.leftMargin = paddingApplied;
                                        image.setImageBitmap(bitmapCircleGrey);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == step && activeRow == step - 1) {

                                        // Row before the last, e.g. row 2 of four items or row 1
                                        // of three. This is the final pass, so the bar keeps two
                                        // circle widths, 114, when the loop ends, even though the
                                        // table above set a different width earlier in this pass.
                                        fgBar.getLayoutParams().width = segmentSize * 2;
                                        fgBar.setPadding(0, 0, -300, 0);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        image.setImageBitmap(bitmapCircleGradient);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == step && activeRow + 1 != step) {

                                        // Grey Circle
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        // A row two or more rows before the last sees its last
                                        // step still ahead, so that step is grey.
                                        image.setImageBitmap(bitmapCircleGrey);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == step && activeRow + 1 == step) {

                                        fgBar.getLayoutParams().width = 0;
                                        //removing gap on the right side
                                        fgBar.setPadding(0, 0, -100, 0);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        image.setImageBitmap(bitmapCircleGradient);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    }
                                }
                            } else if (activeRow == step) {
                                // The last row colours every step from the render. The cases for
                                // six items, five items and other counts each cover every stepNo
                                // with the sampled circle.
                                for (int stepNo = 0; stepNo <= step; stepNo++) {
                                    stepNumber = stepNo + 1;
                                    // The bar is set to width 0 before each render, so every
                                    // sample in the last row comes from the render with the
                                    // foreground bar collapsed.
                                    fgBar.getLayoutParams().width = 0;

                                    // The render happens after the width change on the same pass,
                                    // so it reflects the zero-width bar.
                                    mSourceBitmap = renderToBitmap(context, imgLayout);
                                    int pixelX = (segmentWidth / step * stepNo);
                                    Bitmap bitmapCircle = makeCircular(PaymentPanelBuilder.this.samplePixel(mSourceBitmap, pixelX), (int) (segmentSize));

                                    ImageView image = new ImageView(context);
                                    TextView tv = new TextView(context);
                                    // Ids for the last row start at 666 instead of 555, and still
                                    // climb past any taken id.
                                    int stepIndex =  PaymentPanelBuilder.this.findFreeViewId(context, 666);
                                    image.setId(stepIndex);


                                    RelativeLayout.LayoutParams rll = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                                    RelativeLayout.LayoutParams rll1 = new RelativeLayout.LayoutParams(
                                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                                    image.setLayoutParams(rll);
                                    // The request comes before the width and height below are
                                    // written into rll; later setLayoutParams calls request layout
                                    // again.
                                    image.requestLayout();
                                    image.getLayoutParams().width = segmentSize;
                                    image.getLayoutParams().height = segmentSize;

                                    rll1.addRule(RelativeLayout.ALIGN_LEFT, image.getId());
                                    rll1.addRule(RelativeLayout.ALIGN_BOTTOM, image.getId());
                                    rll1.addRule(RelativeLayout.ALIGN_RIGHT, image.getId());
                                    rll1.addRule(RelativeLayout.ALIGN_TOP, image.getId());

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                                        rll1.addRule(RelativeLayout.RIGHT_OF, Gravity.CENTER);
                                    tv.setGravity(Gravity.CENTER);

                                    tv.setLayoutParams(rll1);
                                    String x = String.valueOf(stepNumber);
                                    tv.setText(x);
                                    tv.setTextSize(textSize);
                                    tv.setTextColor(Color.parseColor("#FFFFFF"));

                                    // Six items, last row: step 5 pinned right, then margins 330
                                    // for step 4, 0 for step 0, 165 for step 2, 83 for step 1 and
                                    // 248 for step 3, all with sampled circles.
                                    if (step + 1 == 6) {
                                        // The last step is pinned to the right edge of circlesRow
                                        // instead of being placed by margin.
                                        if (stepNo == 5) {
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == 4) {
                                            // Step 4: 444 - 114 = 330.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize));
                                            rll.leftMargin = paddingApplied;

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if(stepNo == 0) {

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if(stepNo == 2) {
                                            // Step 2: 222 - 57 = 165.
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize);
                                            rll.leftMargin = paddingApplied;

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }  else if (stepNo == 1 && stepNo != step) {

                                            // Step 1: 111 - 28 = 83.
                                            int paddingApplied = segmentWidth / (step + 1) - segmentSize / 2;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        }else if (activeRow >= stepNo) {
                                            if (stepNo == 3) {
                                                // Step 3, reached because the last row's index is at
                                                // least every stepNo: 333 - 85 = 248.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);

                                            }  else {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;

                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);

                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);

                                            }
                                        } else if (stepNo == activeRow + 1 && stepNo != step) {
                                            if (stepNo == 4) {
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                rll.rightMargin = (segmentWidth / (step * 2));
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo == 3) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        }
                                    }
                                    else if (step + 1 == 5) {

                                        // Five items, last row: step 0 at the left, step 1 at 106,
                                        // step 2 at 211, step 3 at 317, and step 4 pinned right,
                                        // all sampled.
                                        if (stepNo == 0) {

                                            rll.setMargins(0, 0, 0, 0);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (activeRow > stepNo) {
                                            if (stepNo == 1) {
                                                // Step 1: 134 - 28 = 106.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize / 2;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo == 2) {
                                                // Step 2: 268 - 57 = 211.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                // Step 3: 402 - 85 = 317.
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo + 1 == step) {
                                            if (activeRow < stepNo - 1) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (activeRow == stepNo) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize + (segmentSize / 2));
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo == step) {
                                            if (stepNo - 1 > activeRow) {
                                                image.requestLayout();
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGrey);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo - 1 == activeRow) {
                                                image.requestLayout();
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircleGradient);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                // Step 4 of five lands here, because row 4 is
                                                // neither below nor equal to stepNo - 1 = 3: sampled
                                                // circle pinned right.
                                                image.requestLayout();
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setImageBitmap(bitmapCircle);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo == activeRow) {
                                            if (stepNo == 1) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize / 2;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else if (stepNo == 2) {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - (segmentSize - 2);
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            } else {
                                                int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                                rll.leftMargin = paddingApplied;
                                                image.setImageBitmap(bitmapCircle);
                                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                                rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                                image.setLayoutParams(rll);
                                                circlesRow.addView(image);
                                                circlesRow.addView(tv);
                                            }
                                        } else if (stepNo == activeRow + 1 && stepNo != step) {
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow == step - 1) {
                                            fgBar.getLayoutParams().width = segmentSize * 2;
                                            fgBar.setPadding(0, 0, -300, 0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow + 1 != step) {
                                            // Grey Circle
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGrey);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (stepNo == step && activeRow + 1 == step) {
                                            fgBar.getLayoutParams().width = 0;
                                            fgBar.setPadding(0, 0, -100, 0);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            image.setImageBitmap(bitmapCircleGradient);
                                            image.setLayoutParams(rll);
                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                    }
                                    else if (step + 1 == 5) {

                                        if (stepNo == 0) {

                                            rll.setMargins(0, 0, 0, 0);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        } else if (activeRow > stepNo) {
                                            int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                            rll.leftMargin = paddingApplied;
                                            image.setImageBitmap(bitmapCircle);
                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);

                                        } else if (stepNo == activeRow) {

                                            image.requestLayout();
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                                            image.setScaleType(ImageView.ScaleType.FIT_XY);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                            rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                            image.setImageBitmap(bitmapCircle);
                                            image.setLayoutParams(rll);

                                            circlesRow.addView(image);
                                            circlesRow.addView(tv);
                                        }
                                    }
                                    else if (stepNo == 0) {

                                        // Other counts, last row, step 0: sampled circle with
                                        // margins cleared, at the left edge.
                                        rll.setMargins(0, 0, 0, 0);
                                        image.setImageBitmap(bitmapCircle);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == 1 && step == 2) {

                                        // Three items, step 1: sampled circle at a third of
                                        // segmentWidth, 223.
                                        rll.leftMargin = segmentWidth / 3;
                                        image.setImageBitmap(bitmapCircle);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo + 1 == step) {

                                        // The step just before the last: four items, step 2 sits
                                        // at 334 - 57 = 277.
                                        int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize;
                                        rll.leftMargin = paddingApplied;
                                        image.setImageBitmap(bitmapCircle);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (activeRow > stepNo) {

                                        // Earlier steps subtract only half a circle: four items,
                                        // step 1 sits at 167 - 28 = 139.
                                        int paddingApplied = segmentWidth / (step + 1) * stepNo - segmentSize / 2;
                                        rll.leftMargin = paddingApplied;
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setImageBitmap(bitmapCircle);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    } else if (stepNo == step) {

                                        image.requestLayout();
                                        // The last step, e.g. step 3 of four or step 1 of two, is
                                        // pinned to the right edge with its sampled colour.
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        image.setScaleType(ImageView.ScaleType.FIT_XY);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.dateTextView);
                                        rll.addRule(RelativeLayout.ALIGN_PARENT_TOP, R.id.dateTextView);
                                        image.setImageBitmap(bitmapCircle);
                                        image.setLayoutParams(rll);
                                        circlesRow.addView(image);
                                        circlesRow.addView(tv);
                                    }
                                }
                            }
                        }
                    });
            // The text views are filled during buildPanel itself, before any listener runs, so
            // dates and amounts show even before the circles appear.
            final TextView dateTV = (TextView) rowLayout
                    .findViewById(R.id.dateTextView);
            final TextView dollarValue = (TextView) rowLayout
                    .findViewById(R.id.dollarValue);
            final ImageView checkimage = (ImageView) rowLayout.findViewById(R.id.checkImage);
            // Status 2 shows the word "Paid" and the check image. Any other status shows the
            // item's amount text and hides the check image with GONE, so it takes no space.
            if(items.get(rowNumber).getStatus() == 2){
                dollarValue.setText("Paid");
                checkimage.setVisibility(View.VISIBLE);
            }else {
                // The amount is passed straight to setText, so it is shown exactly as the item
                // formats it.
                dollarValue.setText(items.get(rowNumber).getAmount());
                checkimage.setVisibility(View.GONE);
            }
            // The date goes into the view whose id also appears as the subject of every circle's
            // parent-alignment rules.
            dateTV.setText(items.get(rowNumber).getDate());

            // rowNumber stays below items.size(), which is one less than the array's length, so
            // this holds for every row.
            if (rowNumber != rowTextViews.length) {
                // The wrapper's id is the row index: 0 for the first row, 1 for the next, and so
                // on.
                row.setId(rowNumber);
                row.addView(rowLayout);

                // Keeps the inflated row, not the wrapper, in the slot matching its list position.
                rowTextViews[rowNumber] = rowLayout;
                // Rows are added in list order, so the first item is at the top of the panel.
                mPanelLayout.addView(row);
            }
        }

        // Returned before any row's circles exist; they are added only once the panel is attached
        // and laid out.
        return mPanelLayout;
    }
}
