package com.alrovio.xbjs.htz.app.base;

/**
 * The shell every screen extends: the same class as KeyboardBaseActivity, under the name the
 * screens use.
 */
public abstract class BaseActivity extends KeyboardBaseActivity {
}
