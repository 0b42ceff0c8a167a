/*
 * Shows a list of tags scraped from a remote web page and opens a sound search for the tag the
 * user taps. onViewCreated starts a JsoupRequest that reports progress through setLoading and, on
 * success, hands the matched anchors to showTags, which binds them to the RecyclerView. A tap goes
 * through onTagClick, which counts it against the "PLAY" ad counter. When an ad is due, the tapped
 * element travels with the ad and comes back in onAdClosed, so the search opens after the ad
 * closes; otherwise it opens at once.
 */
package com.zendato.effect.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.activities.SoundActivity;
import com.zendato.effect.adapters.TagsAdapter;
import com.zendato.effect.models.JsoupRequest;
import com.zendato.effect.support.AdsActivity;
import com.zendato.effect.support.BaseFragment;
import com.zendato.effect.utils.AdsUtils;
import com.zendato.effect.utils.ConfigUtils;
import com.zendato.effect.utils.Logger;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TagsFragment extends BaseFragment implements TagsAdapter.OnTagClickListener, JsoupRequest.LoadingListener
        , AdsActivity.OnAdClosedListener {

    /**
     * Both views are set in onViewCreated; setLoading checks them for null, so a loading callback
     * that arrives while they are unset does nothing.
     */
    private RecyclerView recyclerView;
    private ProgressBar progressBar;


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        progressBar = view.findViewById(R.id.progress2);
        // Only exceptions thrown inside this call reach the catch; a failure the request reports
        // through onError goes to handleLoadError instead.
        try {
            loadTags();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Error loading tags, please try again", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void loadTags() {
        // The fragment is passed as the LoadingListener, so its setLoading override is the
        // callback that toggles the spinner and list for this request.
        JsoupRequest jsoupRequest = new JsoupRequest("https://freesound.org/browse/tags/" , this) {
            @Override
            protected void onError(int code) {
                handleLoadError(code);
            }

            @Override
            protected void onSuccess(@NonNull Document document) {
                // Keeps only anchors that are direct children of span elements directly inside a
                // .tagcloud element; each anchor's text becomes the search query and its href the
                // search page in openTagSearch.
                Elements tags = document.select(".tagcloud > span > a");
                showTags(tags);
            }

        };
        jsoupRequest.start();
    }

    private void handleLoadError(int code) {
        if (getActivity() == null) {
            return;
        }
    }

    /**
     * The tapped element is passed to showAd as extra data with this fragment as close listener,
     * so onAdClosed can finish opening the search; if the host is not an AdsActivity, nothing is
     * shown and nothing opens.
     */
    private void showPlayAd(final Element tagElem) {
        Logger.log("TagsFragment" , "User reached peak. Should show ad now");
        if (getActivity() != null && getActivity() instanceof AdsActivity) {
            Logger.log("TagsFragment" , "Showing play ad in activity");
            AdsActivity adsActivity = (AdsActivity) getActivity();
            adsActivity.showAd("PLAY" , this , tagElem);
        }
    }

    private void showTags(Elements tags) {
        if (getActivity() == null) {
            return;
        }
        // The adapter gets a fresh Elements list filled from the selection, not the list returned
        // by select.
        Elements copyElems = new Elements();
        for (Element tag : tags) {
            copyElems.add(tag);
        }
        TagsAdapter adapter = new TagsAdapter(copyElems, R.layout.item_tag, getActivity());
        adapter.setOnTagClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    private void openTagSearch(Element elem) {
        if (getActivity() == null) {
            return;
        }
        // absUrl resolves a relative href against the document's base URI, giving a full address;
        // it returns an empty string when the href cannot be resolved.
        String url = elem.absUrl("href");
        String query = elem.text();
        startActivityForResult(SoundActivity.createIntent(getActivity(), url, query), 345);
    }

    @Override
    public void onTagClick(final Element elem) {
        if (getActivity() == null) {
            return;
        }

        if (!ConfigUtils.isConfigReady(getActivity())) {
            AdsUtils.loadAd(getActivity() , "PLAY");
        }

        // The counter is bumped before shouldShowAd is asked, so the tap being handled already
        // counts toward the threshold.
        AdsUtils.incrementAdCount(getActivity() , "PLAY");
        if (AdsUtils.shouldShowAd(getActivity() , "PLAY")) {
            showPlayAd(elem);
        } else {
            openTagSearch(elem);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (progressBar == null || recyclerView == null) {
            return;
        }
        // INVISIBLE rather than GONE keeps both views' space in the layout, so swapping spinner
        // and list does not shift other views.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        recyclerView.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onAdClosed(Object... objects) {
        Logger.log("TagsFragment" , "Ad was closed, continuing user task");
        // The element is the extra that showPlayAd passed to showAd; the type check makes a close
        // without that payload a no-op.
        if (objects != null && objects[0] != null && objects[0] instanceof Element) {
            Element tagElem = (Element) objects[0];
            openTagSearch(tagElem);
        }
    }
}
