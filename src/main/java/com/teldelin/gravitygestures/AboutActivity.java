package com.teldelin.gravitygestures;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AboutActivity extends com.a.a.a_2 {

    @Override
    protected com.a.a.d.b_2 a(Context context) {

        final com.a.a.d.a_2.a_3 infoSection = new com.a.a.d.a_2.a_3();
        infoSection.a(new com.a.a.c.c.a_2().a("Gravity Gestures").a(R.drawable.logo).a());
        infoSection.a(new com.a.a.c.a_2.a_3()
                        .a("Version")
                        .a(R.string.app_credits)
                        .b(R.drawable.ic_info1)
                        .a()
        );

        infoSection.a(new com.a.a.c.a_2.a_3()
                        .a("Privacy Policy")
                        .b(R.drawable.ic_assignment_turned_in)
                        .a(new com.a.a.c.a_2.c() {
                            @Override
                            public void a() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("http://www.app-studio.example/team/privacypolicy"));
                                startActivity(browserIntent);
                            }
                        })

                        .a()
        );

        // Create items for the second section
        com.a.a.d.a_2.a_3 authorSection = new com.a.a.d.a_2.a_3();
        authorSection.a("Author");
        authorSection.a(new com.a.a.c.a_2.a_3()
                        .a("Marco Rinaldi")
                        .b("Italy")
                        .b(R.drawable.ic_person)
                        .a()

        );

        authorSection.a(new com.a.a.c.a_2.a_3()
                        .a("Follow on Twitter")
                        .b(R.drawable.ic_twitter_grey600_24dp)
                        .a(new com.a.a.c.a_2.c() {
                            @Override
                            public void a() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://twitter.com/example_author"));
                                startActivity(browserIntent);
                            }
                        })
                        .a()

        );

        // Create items for the third section
        com.a.a.d.a_2.a_3 otherSection = new com.a.a.d.a_2.a_3();
        otherSection.a("Other");
        otherSection.a(new com.a.a.c.a_2.a_3()
                        .a("Giulia Ferri")
                        .b("Graphics")
                        .b(R.drawable.ic_person)
                        .a(new com.a.a.c.a_2.c() {
                            @Override
                            public void a() {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://graphics-artist.example"));
                                startActivity(browserIntent);
                            }
                        })
                        .a()
        );

        otherSection.a(new com.a.a.c.a_2.a_3()
                        .a("Pedro Alves")
                        .b("Translation")
                        .b(R.drawable.ic_person)
                        .a()
        );
        return new com.a.a.d.b_2(
                infoSection.a(),
                authorSection.a(),
                otherSection.a()
        );
    }

    @Override
    protected CharSequence j() {
        return getString(R.string.mal_title_about);
    }
}
