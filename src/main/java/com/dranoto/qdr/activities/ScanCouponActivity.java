/*
 * Shows the coupon-scan layout and does nothing else.
 */
package com.dranoto.qdr.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dranoto.qdr.R;

public class ScanCouponActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_coupon);
    }
}
