/*
 * On a button tap, copies the email and password into the activity and, if both are non-empty and
 * the email contains @, clears both boxes and starts a login.
 */
package com.oblaria.archkg;

import android.view.View;
import android.widget.EditText;

final class AddAccountClickListener implements View.OnClickListener {
  private AddAccountActivity activity;
  private EditText emailField;
  private EditText passwordField;

  AddAccountClickListener(AddAccountActivity activity, EditText emailField, EditText passwordField) {
    this.activity = activity;
    this.emailField = emailField;
    this.passwordField = passwordField;
  }

  public final void onClick(View view) {
    // The values are copied before the check, so rejected input such as an email of "ab" still
    // stays on the activity.
    this.activity.email = this.emailField.getText().toString();
    this.activity.password = this.passwordField.getText().toString();
    if ((this.activity.email.length() > 0) && (this.activity.password.length() > 0) && (this.activity.email.contains("@"))) {
      this.emailField.setText("");
      this.passwordField.setText("");
      AddAccountActivity.login(this.activity, this.activity.email, this.activity.password);
    }
  }
}
