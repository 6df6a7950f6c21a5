/*
 * Wraps the donation screen with this app's title, theme, system bar colors and back handling. The
 * title shows the remove-ads text only when the launching intent asks for it.
 */
package ch.zennelin.sunday;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import ch.zennelin.twinclock.R;

import donation.DonationActivity;

import base.BaseActivity;

import app.clock4.ClockSettings;
import app.clock4.ClockTheme;
import app.clock4.LanguageFlags;

public class ActivityDonate extends DonationActivity {
    @Override
    public final void attachBaseContext(Context base) {
        Object[] flags = LanguageFlags.languageFlags;
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int id;
        Intent i = getIntent();
        // hasExtra guards the lookup, so a missing extra or a false value both fall back to the
        // donate button title.
        if (i.hasExtra("remove_ads") && i.getExtras().getBoolean("remove_ads"))
            id = R.string.remove_ads;
        else
            id = R.string.donations__google_android_market_donate_button;

        setTitle(id);
        // The theme is applied after the donation screen's own onCreate has run.
        BaseActivity.applyTheme(this);
    }
    @Override
    public final void onResume()
    {
        super.onResume();
        ClockSettings settings = ClockSettings.getInstance(this);
        ClockTheme.applySystemBarColors(this, settings);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar home item closes this screen instead of navigating up.
            case android.R.id.home:
                // back button
                this.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
