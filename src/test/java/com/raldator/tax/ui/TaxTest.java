/*
 * Follows the fourth home tab into the tax screen. The tap on cl_tax must start TaxAvtivity with a
 * "security" extra. The started screen is expected to show its error panel, and back must finish
 * it.
 */
package com.raldator.tax.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.vr9.cv62.tvl.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaxTest {

    @Test
    public void taxTabOpensTaxScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // rl_main_four brings up taxFragment. Idling runs the fragment transaction before its view
        // is read.
        home.findViewById(com.vr9.cv62.tvl.R.id.rl_main_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.taxFragment.requireView().findViewById(com.vr9.cv62.tvl.R.id.cl_tax).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started activities instead of launching them, so the Intent is read
        // from the application shadow and launched by hand.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TaxAvtivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.hasExtra("security"));

        TaxAvtivity tax = Robolectric.buildActivity(TaxAvtivity.class, intent).setup().get();
        // 安全校验不通过，显示错误面板
        assertEquals(View.VISIBLE, tax.findViewById(R.id.csl_error).getVisibility());
        tax.findViewById(R.id.iv_back).performClick();
        assertTrue(tax.isFinishing());
    }
}
