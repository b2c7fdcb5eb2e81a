/*
 * Reuses the about screen's layout, mode colors and Up arrow with the privacy policy strings.
 */
package com.example.darkmode;

/**
 * The privacy policy, shown like the about screen.
 */
public class PrivacyPolicyActivity extends AboutUsActivity {

    public PrivacyPolicyActivity() {
        super(R.string.privacy_policy, R.string.privacy_policy_text);
    }
}
