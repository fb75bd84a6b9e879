/*
 * Builds the About screen as three cards handed to MaterialAboutActivity: an untitled info card
 * with the app title, version text and a privacy-policy link, an "Author" card and an "Other" card
 * of credits. Rows given a click listener fire an ACTION_VIEW intent so another app opens the web
 * page; rows without one only show text. The library calls getMaterialAboutList for the content
 * and getActivityTitle for the toolbar.
 */
package com.teldelin.gravitygestures;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.danielstone.materialaboutlibrary.MaterialAboutActivity;
import com.danielstone.materialaboutlibrary.items.MaterialAboutActionItem;
import com.danielstone.materialaboutlibrary.items.MaterialAboutTitleItem;
import com.danielstone.materialaboutlibrary.model.MaterialAboutCard;
import com.danielstone.materialaboutlibrary.model.MaterialAboutList;

public class AboutActivity extends MaterialAboutActivity {

    /**
     * Called by the library to get the screen content. Each card is filled through its own Builder
     * and only built in the return statement, so the on-screen card order is the constructor's
     * argument order.
     */
    @Override
    protected MaterialAboutList getMaterialAboutList(Context context) {

        final MaterialAboutCard.Builder infoSection = new MaterialAboutCard.Builder();
        infoSection.addItem(new MaterialAboutTitleItem.Builder().text("Gravity Gestures").icon(R.drawable.logo).build());
        // No click listener, so this row only shows the app_credits string and tapping it does
        // nothing.
        infoSection.addItem(new MaterialAboutActionItem.Builder()
                        .text("Version")
                        .subText(R.string.app_credits)
                        .icon(R.drawable.ic_info1)
                        .build()
        );

        infoSection.addItem(new MaterialAboutActionItem.Builder()
                        .text("Privacy Policy")
                        .icon(R.drawable.ic_assignment_turned_in)
                        .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                // ACTION_VIEW with a web URI lets whichever installed app handles
                                // links open the page; startActivity throws
                                // ActivityNotFoundException when no app can handle it.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://www.app-studio.example/team/privacypolicy"));
                                startActivity(browserIntent);
                            }
                        })

                        .build()
        );

        // Create items for the second section
        MaterialAboutCard.Builder authorSection = new MaterialAboutCard.Builder();
        authorSection.title("Author");
        // Display-only row: without a listener, tapping the author entry opens nothing.
        authorSection.addItem(new MaterialAboutActionItem.Builder()
                        .text("Marco Rinaldi")
                        .subText("Italy")
                        .icon(R.drawable.ic_person)
                        .build()

        );

        authorSection.addItem(new MaterialAboutActionItem.Builder()
                        .text("Follow on Twitter")
                        .icon(R.drawable.ic_twitter_grey600_24dp)
                        .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://twitter.com/example_author"));
                                startActivity(browserIntent);
                            }
                        })
                        .build()

        );

        // Create items for the third section
        MaterialAboutCard.Builder otherSection = new MaterialAboutCard.Builder();
        otherSection.title("Other");
        otherSection.addItem(new MaterialAboutActionItem.Builder()
                        .text("Giulia Ferri")
                        .subText("Graphics")
                        .icon(R.drawable.ic_person)
                        .setOnClickListener(new MaterialAboutActionItem.OnClickListener() {
                            @Override
                            public void onClick() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://graphics-artist.example"));
                                startActivity(browserIntent);
                            }
                        })
                        .build()
        );

        // Unlike the graphics credit above, this entry has no listener and so opens nothing.
        otherSection.addItem(new MaterialAboutActionItem.Builder()
                        .text("Pedro Alves")
                        .subText("Translation")
                        .icon(R.drawable.ic_person)
                        .build()
        );
        return new MaterialAboutList(
                infoSection.build(),
                authorSection.build(),
                otherSection.build()
        );
    }

    /**
     * Supplies the toolbar title from a string resource, so it follows the device language like
     * the rest of the resources.
     */
    @Override
    protected CharSequence getActivityTitle() {
        return getString(R.string.mal_title_about);
    }
}
