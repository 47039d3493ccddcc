/*
 * Computes body mass index from a height and a weight typed into two fields, each with a unit
 * picked from a spinner, and shows the number and a category. onCreate inflates the layout, puts a
 * banner fragment in its container and sets up the toolbar, then addControl finds the views, fills
 * the unit spinners and attaches the listener that runs calBMI. calBMI converts the input to
 * kilograms and metres, divides weight by height squared, picks a category label from a string
 * array by range, and hides the keyboard. onResume closes the screen once if isAdPause is set at
 * that moment.
 */
package com.minovel.healthfitnessexcercise.bmicaculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.health.adsFragments.BannerFragment;

import java.util.ArrayList;
import java.util.List;

public class Srk_BMIActivity extends AppCompatActivity {

    /**
     * When true at onResume the screen finishes; it is cleared before finishing so it acts only
     * once.
     */
    private boolean isAdPause;
    List<String> listHeight;
    List<String> listWeight;
    EditText mHeightEnter;
    EditText mWeightEnter;
    Spinner mHeightSpinner;
    Spinner mWeightSpinner;
    MySharePreference mySharePreference;
    Button mBtnCalculator;
    TextView mTextResult;
    TextView mTextMeanResult;
    private boolean canLoadInterstitial = true;

    /**
     * Replaces whatever is in the banner container with the given fragment, so calling it again
     * swaps the banner rather than stacking a second one.
     */
    private void showFragmentFBBanner(Fragment fmBanner) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.myContainer_fbBanner, fmBanner).commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srk_activity_bmi);
        showFragmentFBBanner(new BannerFragment());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Must follow setSupportActionBar, which installs the toolbar that getSupportActionBar
        // returns.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addControl();
        mySharePreference = new MySharePreference(this);
        isAdPause = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with a slide transition; true is returned for every item,
        // so no item reaches the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        return true;
    }

    @Override
    protected void onResume() {
        if (isAdPause) {
            isAdPause = false;
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void addControl() {
        mHeightEnter = (EditText) findViewById(R.id.edt_height);
        mWeightEnter = (EditText) findViewById(R.id.edt_weight);
        mHeightSpinner = (Spinner) findViewById(R.id.height_spinner);
        mWeightSpinner = (Spinner) findViewById(R.id.weight_spinner);
        mBtnCalculator = (Button) findViewById(R.id.btn_bmi);
        mTextMeanResult = (TextView) findViewById(R.id.txt_mean_result);
        mTextResult = (TextView) findViewById(R.id.txt_result);
        listHeight = new ArrayList<>();
        listWeight = new ArrayList<>();
        // The order of these entries fixes the positions calBMI reads: position 0 is the metric
        // unit, which needs no conversion, and position 1 is inches or pounds.
        listHeight.add("Cm");
        listHeight.add("Inch");
        listWeight.add("Kilogram");
        listWeight.add("Pound");
        ArrayAdapter<String> adapterHeight = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, listHeight);
        ArrayAdapter<String> adapterWeight = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, listWeight);
        mWeightSpinner.setAdapter(adapterWeight);
        mHeightSpinner.setAdapter(adapterHeight);
        mWeightSpinner.setSelection(0);
        mHeightSpinner.setSelection(0);
        mBtnCalculator.setOnClickListener(new CalculateClickListener());
    }

    @SuppressLint({"WrongConstant", "DefaultLocale"})
    private void calBMI() {
        float height = 0;
        float weight = 0;
        // Blank fields are rejected here; text that is not a number, such as ".", is rejected when
        // parseFloat throws.
        if (mHeightEnter.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter your height", Toast.LENGTH_SHORT).show();
        } else if (mWeightEnter.getText().toString().trim().equals("")) {
            Toast.makeText(this, "Enter your weight", Toast.LENGTH_SHORT).show();
        } else {
            try {
                height = Float.parseFloat(mHeightEnter.getText().toString());
                weight = Float.parseFloat(mWeightEnter.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "Enter a number", Toast.LENGTH_SHORT).show();
                return;
            }
            // Positions, not text, choose the conversion, so they must stay in step with the list
            // order set up in addControl.
            int unitHeight = mHeightSpinner.getSelectedItemPosition();
            int unitWeight = mWeightSpinner.getSelectedItemPosition();
            // Pounds to kilograms, e.g. 154 lb / 2.2046 ≈ 69.85 kg.
            if (unitWeight == 1) {
                weight = (float) (weight / 2.2046);
            }
            // Inches to centimetres, e.g. 70 in * 2.54 = 177.8 cm.
            if (unitHeight == 1) {
                height = (float) (height * 2.54);
            }
            // Centimetres to metres, then kg / m²: 70 kg at 175 cm gives 70 / (1.75 * 1.75) ≈
            // 22.86. A zero height does not throw; float division gives Infinity, or NaN when the
            // weight is zero too.
            height = height / 100;
            float result = weight / (height * height);
            // String.format uses the device's default locale, so the decimal separator follows it.
            mTextResult.setText("Your BMI is: " + String.format("%.2f", result));
            // i indexes list_bmi_result, which must hold at least four entries: 0 below 18.5, 1
            // from 18.5 to under 25, 2 from 25 to under 30, 3 from 30 up; 22.86 gives 1 and
            // Infinity gives 3.
            int i = 0;
            if (result < 18.5) {
                i = 0;
            }
            if (result >= 18.5 && result < 25) {
                i = 1;
            }
            // a result that is not a number falls into this category as well
            if (!(result < 25) && !(result >= 30)) {
                i = 2;
            }
            if (result >= 30) {
                i = 3;
            }
            mTextMeanResult.setText("This is mean you are: " + getResources().getStringArray(R.array.list_bmi_result)[i]);
            // The height field's window token stands for the whole window, so this hides the
            // keyboard whichever field had focus.
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(mHeightEnter.getWindowToken(), 0);
        }
    }

    /**
     * An inner class so the click can call calBMI on the enclosing activity.
     */
    class CalculateClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            calBMI();
        }
    }


}
