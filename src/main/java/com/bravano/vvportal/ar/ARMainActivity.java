package com.bravano.vvportal.ar;

import com.bravano.vvportal.activity.BaseActivity;

/**
 * The AR screen; detail screens inside it stay out of BookStoreActivity's tabs.
 */
public class ARMainActivity extends BaseActivity {
}
