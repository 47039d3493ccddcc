/*
 * Drives the BMI screen through its views. calculate fills in height and weight, picks the unit
 * position of each spinner and clicks the button, and text reads a result view. The tests cover
 * the result printed to two decimals, the band label at each lower boundary, inch and pound input,
 * and the toast shown for blank or non-numeric input.
 */
package com.minovel.healthfitnessexcercise;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.bmicaculator.Srk_BMIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {

    @Test
    public void bmiFromTheMainMenuGivesResultAndBand() {
        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        // The menu click must start the BMI activity; that started Intent is reused to build it.
        shadowOf(main).clickMenuItem(R.id.menu_bmi);
        Srk_BMIActivity bmi = Robolectric.buildActivity(Srk_BMIActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Spinner position 0 is centimetres and kilograms here: 65 / (1.70 × 1.70) = 65 / 2.89 ≈
        // 22.49.
        calculate(bmi, "170", 0, "65", 0);
        assertEquals("Your BMI is: 22.49", text(bmi, R.id.txt_result));
        assertEquals("This is mean you are: Normal", text(bmi, R.id.txt_mean_result));
    }

    @Test
    public void bandsRunFromLowestToHighestAndInchPoundIsConverted() {
        Srk_BMIActivity bmi = Robolectric.buildActivity(Srk_BMIActivity.class).setup().get();
        // With a height of 100 cm the BMI equals the weight, so each weight is the BMI itself:
        // 18.4 lies just below Normal, while 18.5, 25 and 30 are the lowest values of their bands.
        String[][] bands = {{"18.4", "Underweight"}, {"18.5", "Normal"}, {"25", "Overweight"}, {"30", "Obese"}};
        for (String[] band : bands) {
            calculate(bmi, "100", 0, band[0], 0);
            assertEquals("This is mean you are: " + band[1], text(bmi, R.id.txt_mean_result));
        }
        // Position 1 of each spinner means inches and pounds: 70 in = 1.778 m and 200 lb ≈ 90.72
        // kg, giving 90.72 / 3.161 ≈ 28.70.
        calculate(bmi, "70", 1, "200", 1);
        assertEquals("Your BMI is: 28.70", text(bmi, R.id.txt_result));
        assertEquals("This is mean you are: Overweight", text(bmi, R.id.txt_mean_result));
    }

    @Test
    public void anEmptyOrNonNumericFieldIsRefusedWithItsMessage() {
        Srk_BMIActivity bmi = Robolectric.buildActivity(Srk_BMIActivity.class).setup().get();
        // A single space must be treated as an empty height.
        calculate(bmi, " ", 0, "65", 0);
        assertEquals("Enter your height", ShadowToast.getTextOfLatestToast());
        calculate(bmi, "170", 0, "", 0);
        assertEquals("Enter your weight", ShadowToast.getTextOfLatestToast());
        // A lone dot passes the empty check but cannot be parsed, so it produces the separate
        // number message.
        calculate(bmi, ".", 0, "65", 0);
        assertEquals("Enter a number", ShadowToast.getTextOfLatestToast());
        // None of the three inputs was accepted, so the result view keeps its initial empty text.
        assertEquals("", text(bmi, R.id.txt_result));
    }

    /**
     * Both fields and both spinners are set before every click, so each call computes from a
     * complete set of inputs and does not depend on earlier calls.
     */
    private static void calculate(Srk_BMIActivity bmi, String height, int heightUnit, String weight, int weightUnit) {
        ((EditText) bmi.findViewById(R.id.edt_height)).setText(height);
        ((Spinner) bmi.findViewById(R.id.height_spinner)).setSelection(heightUnit);
        ((EditText) bmi.findViewById(R.id.edt_weight)).setText(weight);
        ((Spinner) bmi.findViewById(R.id.weight_spinner)).setSelection(weightUnit);
        bmi.findViewById(R.id.btn_bmi).performClick();
    }

    private static String text(Srk_BMIActivity bmi, int id) {
        return ((TextView) bmi.findViewById(id)).getText().toString();
    }
}
