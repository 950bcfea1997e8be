package com.braletec.plus.gui;

/**
 * The new-user screen that the login screen opens for a result: the bank's user pages in the
 * app's web screen.
 */
public class UserListActivity extends OtherWebActivity {
}
