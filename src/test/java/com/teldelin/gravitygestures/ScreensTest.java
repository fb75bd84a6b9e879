/*
 * Robolectric tests of the informational screens and of a helper library: AboutActivity's cards
 * and privacy link, CreditsActivity's clickable links, TransparentActivity starting an intent
 * built from its extras, and CollectionUtils' sets and maps. Screens are searched by walking the
 * window's decor view for TextViews with an exact text. Each lookup both finds a view and asserts
 * that it exists. Launching, clicking and collecting started intents come from Steps.
 */
package com.teldelin.gravitygestures;

import static com.teldelin.gravitygestures.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.common.util.CollectionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Collects every TextView under view into found, depth first in child order, so buttons and
     * other TextView subclasses are included.
     */
    private static void texts(View view, ArrayList<TextView> found) {
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), found);
        }
    }

    /**
     * Returns the first TextView whose whole text equals text, so a partial match fails. A missing
     * text throws, which makes each bare call an assertion.
     */
    private static TextView text(Activity activity, String text) {
        ArrayList<TextView> found = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), found);
        for (TextView view : found) if (view.getText().toString().equals(text)) return view;
        throw new AssertionError("No text " + text);
    }

    @Test
    public void aboutShowsItsCardsAndOpensTheirLinks() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        text(about, "Gravity Gestures");
        // The version card shows a label and the app_credits string joined by a newline, so a
        // change to either breaks this lookup.
        text(about, "Version\n" + about.getString(R.string.app_credits));
        text(about, "Author");
        text(about, "Marco Rinaldi\nItaly");
        // The click goes to the text's parent view rather than to the text itself.
        click((View) text(about, "Privacy Policy").getParent());
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.app-studio.example/team/privacypolicy", browser.getDataString());
    }

    @Test
    public void creditsLinksAreClickable() {
        Activity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        TextView links = credits.findViewById(R.id.linktxt);
        assertTrue(links.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(((Spanned) links.getText()).getSpans(0, links.length(), URLSpan.class).length > 0);
    }

    /**
     * launch and the first started() drain whatever starting MainActivity queued, so the returned
     * list holds only what TransparentActivity started during setup.
     */
    private static ArrayList<Intent> transparent(int code, String para) {
        launch();
        started();
        Robolectric.buildActivity(TransparentActivity.class,
                new Intent(app(), TransparentActivity.class).putExtra("code", code).putExtra("para", para)).setup();
        return started();
    }

    @Test
    public void transparentActivityLaunchesItsIntentOnResume() {
        // para is an action and a URI joined by '~'. With code 1 it must start exactly that VIEW
        // intent.
        Intent view = transparent(1, "android.intent.action.VIEW~http://example.org").get(0);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.org", view.getDataString());
        // A para with only the action, no '~' and no URI, must start nothing.
        assertTrue(transparent(1, "android.intent.action.VIEW").isEmpty());
    }

    @Test
    public void collectionHelpersBuildUnmodifiableSetsAndMaps() {
        // The duplicate "a" collapses, so six arguments give five elements.
        Set<String> set = CollectionUtils.setOf("a", "b", "c", "d", "e", "a");
        assertEquals(5, set.size());
        assertTrue(set.contains("e"));
        Map<String, Integer> map = CollectionUtils.mapOfKeyValueArrays(new String[]{"x", "y", "z"}, new Integer[]{1, 2, 3});
        assertEquals(Integer.valueOf(2), map.get("y"));
        try {
            // The built map must reject writes.
            map.put("w", 4);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // Arrays of unequal length, two keys for one value, must throw
            // IllegalArgumentException.
            CollectionUtils.mapOfKeyValueArrays(new String[]{"x", "y"}, new Integer[]{1});
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
