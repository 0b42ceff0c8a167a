package com.zendato.effect.vendor;

import com.zendato.effect.models.Sound;

import java.util.ArrayList;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Turns Jsoup elements of a sound listing into Sound objects. Items are dropped when they contain
 * a div.explicit_content_text or when their lowercased title holds a listed keyword. Each kept
 * element supplies its title text and the absolute hrefs of its .mp3_file and .waveform links.
 */
public class JsoupParser {

    private static  boolean isExplicit(String title) {
        String [] keywords = {"vagina", "fuck", "orgasm", "orgazm", "bitch", "have sex", "having sex",
                      "anal", "oral","masturbat", "dildo", "porn", "lick pussy","cunnilingus", "la fin","cumming", "sex", "cum"};

        for (int i =0; i < keywords.length; i++) {

            // This is a substring match, so keywords also hit inside longer words; "choral"
            // matches "oral". Keywords are lowercase and the caller lowercases the title.
            if(title.contains(keywords[i])) {
                return  true;
            }
        }

        return  false;
    }

    public static ArrayList<Sound> parseSounds( Elements elements) {

        if(elements == null  || elements.isEmpty()) {
            return new ArrayList<Sound>();
        }
        ArrayList<Sound> sounds = new ArrayList<>();
        // One try wraps the whole loop. If an element lacks .title, .mp3_file or .waveform,
        // first() gives null and the exception ends parsing. Sounds collected so far are returned
        // and later elements are lost.
        try {
            for (Element element : elements) {
                Element explicit = element.select("div.explicit_content_text").first();

                String title = element.select(".title").text().toLowerCase();
                // skip sounds flagged as explicit or with explicit words in the title
                if(explicit != null  || isExplicit(title)) {
                    continue;

                }

                String element_title = element.select(".title").first().text();

                // absUrl resolves a relative href against the element's base URI and gives an
                // empty string when it cannot.
                String element_link = element.select(".mp3_file").first().absUrl("href");
                String element_waveform = element.select(".waveform").first().absUrl("href");
                Sound sound = new Sound(element_title, element_link, element_waveform);

                sounds.add(sound);

            }
        }catch (Exception e) {
            e.printStackTrace();
        }

        return sounds;
    }
}
