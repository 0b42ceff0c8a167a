/*
 * Lists the videos recorded in the local database and lets the user play, delete and search them
 * by title. setupList and refreshList both load the list through SQLDatabaseAdapter.getVideos and
 * switch between the RecyclerView and the empty view. The adapter reports taps and deletions back
 * through OnVideoClickListener. The search callbacks from SearchableFragment filter the loaded
 * list in memory and install a new adapter over the result, without querying the database again.
 */
package com.zendato.effect.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendato.effect.R;
import com.zendato.effect.adapters.MediaFilesAdapter;
import com.zendato.effect.models.Config;
import com.zendato.effect.models.DownloadResponse;
import com.zendato.effect.support.SearchableFragment;
import com.zendato.effect.utils.Logger;
import com.zendato.effect.vendor.FileManager;
import com.zendato.effect.vendor.SQLDatabaseAdapter;

import java.util.ArrayList;

public class VideoFragment extends SearchableFragment implements MediaFilesAdapter.OnVideoClickListener{
  
  protected RecyclerView recyclerView;
  private TextView emptyView3;
  private RecyclerView.ItemDecoration divider;
  protected SQLDatabaseAdapter database;
  protected MediaFilesAdapter adapter;
  /**
   * Starts as an empty list, so a search that runs before the first load filters nothing.
   */
  protected ArrayList<DownloadResponse> responses = new ArrayList<>();
  /**
   * The list behind the adapter while a query is active; after an empty query it is either the
   * same object as responses or null, depending on which search callback ran last.
   */
  protected ArrayList<DownloadResponse> filteredResponses;
  
  
  private void deleteResponse(DownloadResponse response){
    if(response == null || adapter == null || database == null){
      return;
    }
    
    // The file result only chooses the toast text; the database row, the adapter item and the
    // in-memory entry are removed whether or not the file deletion succeeded.
    boolean deleted = FileManager.deleteFile(response);
    database.deleteResponse(response,false);
    adapter.removeItem(response);
    responses.remove(response);
    Toast.makeText(getActivity(), getString(deleted?R.string.msg_deleted:R.string.msg_delete_failed), Toast.LENGTH_SHORT).show();
  }
  
  private void setupList(){
    if(getActivity() == null || recyclerView == null){
      return;
    }
    database = new SQLDatabaseAdapter(getActivity());
    responses = database.getVideos();
    // With no stored videos, the method returns before an adapter or divider is attached, so only
    // the empty view is shown.
    if(responses.isEmpty()){
      emptyView3.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.INVISIBLE);
      return;
    } else {
      emptyView3.setVisibility(View.INVISIBLE);
      recyclerView.setVisibility(View.VISIBLE);
    }
    adapter = new MediaFilesAdapter(responses, R.layout.item_video, getActivity());
    adapter.setOnVideoClickListener(this);
    recyclerView.addItemDecoration(divider);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }
  
  /**
   * Public entry for callers outside the fragment; it reloads from the database exactly as
   * refreshList does.
   */
  public void refresh() {
    refreshList();
  }
  
  protected void refreshList() {
    if(getActivity() == null || recyclerView == null){
      return;
    }
    database = new SQLDatabaseAdapter(getActivity());
    responses = database.getVideos();
    if(responses.isEmpty()){
      if(emptyView3 != null){
        emptyView3.setVisibility(View.VISIBLE);
      }
      recyclerView.setVisibility(View.INVISIBLE);
      return;
    } else {
      if(emptyView3 != null){
        emptyView3.setVisibility(View.INVISIBLE);
      }
      recyclerView.setVisibility(View.VISIBLE);
    }
    adapter = new MediaFilesAdapter(responses, R.layout.item_video , getActivity());
    adapter.setOnVideoClickListener(this);
    // Removing the divider before adding it stops repeated refreshes from stacking the same
    // decoration; removing one that was never added has no effect.
    recyclerView.removeItemDecoration(divider);
    recyclerView.addItemDecoration(divider);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.setAdapter(adapter);
  }
  
  @Override
  public void onDelete(DownloadResponse response) {
    deleteResponse(response);
  }
  
  @Override
  public void onItemClick(DownloadResponse response) {
    Logger.log("DownloadsFragment" , "Clicked "+response.getPath());
    if(getActivity() == null){
      return;
    }
    Config config = Config.fromSP(getActivity());
    // setDataAndType on the next line replaces this data URI with the raw path, so the chooser
    // receives the unencoded path together with the video/mp4 type.
    Intent musicIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.encode(response.getPath())));
    musicIntent.setDataAndType(Uri.parse(response.getPath()), "video/mp4");
    // hostContext comes from SearchableFragment; the chooser asks the user to pick a player on
    // every tap.
    hostContext.startActivity(Intent.createChooser(musicIntent, "Select app" ));
  }
  
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);
    recyclerView = view.findViewById(R.id.recyclerView);
    emptyView3 = view.findViewById(R.id.empty2);
    divider = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
    setupList();
  }
  
  @Override
  public void onQueryChanged(String newText) {
    if(responses == null || recyclerView == null){
      return;
    }
    // Matching is a case-insensitive substring test on the title: the query "Beach" keeps "my
    // beach trip" but drops "sunset". An empty query shows every loaded video.
    if(!newText.isEmpty()){
      filteredResponses = new ArrayList<>();
      for(DownloadResponse r : responses){
        if(r.getTitle().toLowerCase().contains(newText.toLowerCase())){
          filteredResponses.add(r);
        }
      }
      // A new adapter is built on every query change, so the click listener has to be set on it
      // again.
      adapter = new MediaFilesAdapter(filteredResponses, R.layout.item_video , getActivity());
      adapter.setOnVideoClickListener(this);
    } else {
      filteredResponses = responses;
      adapter = new MediaFilesAdapter(filteredResponses, R.layout.item_video , getActivity());
      adapter.setOnVideoClickListener(this);
    }
    recyclerView.setAdapter(adapter);
  }
  
  /**
   * Called when the search is submitted: the same filter as onQueryChanged; an empty query shows
   * the full list.
   */
  @Override
  public void onQuerySubmitted(String query) {
    if(responses == null || recyclerView == null){
      return;
    }
    if(!query.isEmpty()){
      filteredResponses = new ArrayList<>();
      for(DownloadResponse r : responses){
        if(r.getTitle().toLowerCase().contains(query.toLowerCase())){
          filteredResponses.add(r);
        }
      }
      adapter = new MediaFilesAdapter(filteredResponses, R.layout.item_video , getActivity());
    } else {
      // Unlike onQueryChanged, an empty submit sets filteredResponses to null and binds the new
      // adapter straight to responses.
      filteredResponses = null;
      adapter = new MediaFilesAdapter(responses, R.layout.item_video , getActivity());
    }
    adapter.setOnVideoClickListener(this);
    recyclerView.setAdapter(adapter);
  }
}
