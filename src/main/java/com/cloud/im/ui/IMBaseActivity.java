package com.cloud.im.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the IM screens.
 */
public class IMBaseActivity extends AppCompatActivity {
}
