package com.bravano.vvportal.dict;

import com.bravano.vvportal.activity.BaseActivity;

/**
 * The dictionary screen; detail screens inside it stay out of BookStoreActivity's tabs.
 */
public class DictActivity extends BaseActivity {
}
