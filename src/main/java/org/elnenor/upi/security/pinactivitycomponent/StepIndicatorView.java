/*
 * Shows progress as a "step/total" label above a progress bar inflated from a layout. totalSteps
 * starts at 0, so the constructor's setStep(1) shows "1/0" until setTotalSteps runs. setTotalSteps
 * changes only the bar's maximum, so call setStep again afterwards to refresh the label.
 */
package org.elnenor.upi.security.pinactivitycomponent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

public class StepIndicatorView extends LinearLayoutCompat {

    public int totalSteps;
    public AppCompatTextView stepText;
    public ProgressBar progressBar;

    public StepIndicatorView(Context context) {
        super(context);
        initViews(context);
    }

    public StepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.linear_progressbar, this, true);
        stepText = findViewById(R.id.tv_step);
        progressBar = findViewById(R.id.progressBar);
        setStep(1);
    }


    public int getTotalSteps() { return totalSteps; }

    /**
     * Progress is the raw step number, so with totalSteps 4, step 2 fills half the bar and step 4
     * fills it.
     */
    public void setStep(int step) {
        String stepLabel = step + "/" + totalSteps;
        stepText.setText(stepLabel);
        progressBar.setProgress(step);
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
        progressBar.setMax(totalSteps);
    }
}
