/*
 * Gson model of one personalisation field. The exposed fields map JSON keys to a title, a control
 * kind, the allowed enum values with images, an input pattern, a watermark and a maximum length.
 * The remaining fields have no @Expose and hold selection state that the app sets; a Gson instance
 * that requires @Expose skips them.
 */
package au.com.dormetra.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonalisationOption {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("control")
    private String control;
    @Expose
    @SerializedName("enum_elements")
    private List<OptionValue> enumElements;
    @Expose
    @SerializedName("pattern")
    private String pattern;
    @Expose
    @SerializedName("watermark")
    private String watermark;
    /**
     * Stays -1 when the JSON has no maxLength key, because Gson leaves the field initializer's
     * value in place.
     */
    @Expose
    @SerializedName("maxLength")
    private int maxLength = -1;

    /**
     * Set only by the app, never read from JSON; position has a setter but no getter.
     */
    private boolean selected;
    private int position;
    private String selectedValue;


    public String getSelectedValue() {
        return selectedValue;
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    public String getTitle() {
        return title;
    }

    public String getWatermark() { return watermark; }

    public int getMaxLength() { return maxLength;}

    public String getPattern() { return pattern; }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getControl() {
        return control;
    }

    public List<OptionValue> getEnumElements() {
        return enumElements;
    }

    /**
     * One allowed value: the stored value, a display title and an image URL.
     * PersonalisationAdapter shows each one as a row.
     */
    public static class OptionValue {
        @Expose
        @SerializedName("value")
        private String value;
        @Expose
        @SerializedName("title")
        private String title;
        @Expose
        @SerializedName("image_url")
        private String imageUrl;

        public String getValue() {
            return value;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

    }
}
