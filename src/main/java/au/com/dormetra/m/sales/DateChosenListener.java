/*
 * Callback contract through which a chosen date is delivered as JSON.
 */
package au.com.dormetra.m.sales;

import org.json.JSONObject;

interface DateChosenListener
{
    void onDateChosen(JSONObject date);
}
