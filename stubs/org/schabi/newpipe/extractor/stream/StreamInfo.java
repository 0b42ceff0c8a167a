/*
 * Stand-in for the NewPipe extractor (not the real library): only the members the app uses.
 */
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The audio and video stream URLs of one stream page (see NewPipe for the format). */
public class StreamInfo {
    private final List<AudioStream> audioStreams = new ArrayList<AudioStream>();
    private final List<VideoStream> videoStreams = new ArrayList<VideoStream>();

    private StreamInfo() {
    }

    /** Fetches and parses the stream page at url; a missing array gives an empty list. */
    public static StreamInfo getInfo(String url) throws IOException, ExtractionException {
        JSONObject page = NewPipe.fetchJson(url);
        StreamInfo info = new StreamInfo();
        try {
            JSONArray audio = page.optJSONArray("audio");
            for (int i = 0; audio != null && i < audio.length(); i++) {
                info.audioStreams.add(new AudioStream(audio.getString(i)));
            }
            JSONArray video = page.optJSONArray("video");
            for (int i = 0; video != null && i < video.length(); i++) {
                info.videoStreams.add(new VideoStream(video.getString(i)));
            }
        } catch (JSONException e) {
            throw new ExtractionException("Bad stream page " + url, e);
        }
        return info;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }
}
