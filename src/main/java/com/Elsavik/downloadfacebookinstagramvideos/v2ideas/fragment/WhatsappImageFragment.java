/*
 * Lists image files found in status folders under external storage in one column, and sends taps
 * on its rows to a viewer, a save, a share or a quick preview dialog. onCreateView binds the views
 * and runs setUPList at once. setUPList scans each folder whose Const install flag is set and
 * appends matching paths, newest first, to the shared imageFiles list. setupAdapter then spaces
 * empty placeholder entries through that list and either hands it to a StatusImageAdapter or shows
 * the empty-state text. Native ads gathered by loadNativeAds are spliced into the same list by
 * insertAdsInMenuItems, and click positions index that list directly.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.HomeActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity.ImageViewActivity;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.adapter.StatusImageAdapter;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.Const;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.ContentHandler;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class WhatsappImageFragment extends Fragment implements StatusImageAdapter.OnIteamClickListner {
    RecyclerView recyclerView;
    ProgressBar progressBar;
    Context context;
    List<Integer> images;
    /**
     * Every loadData call reassigns this before its null check, so after setUPList it names the
     * last folder scanned, even if that folder could not be listed.
     */
    File hiddenpath;
    /**
     * Typed as Object because it mixes path Strings, empty-string placeholders and UnifiedNativeAd
     * entries; its positions are the adapter positions.
     */
    ArrayList<Object> imageFiles;
    TextView txtinfo;
    /**
     * Filled by the loader callback; insertAdsInMenuItems inserts every ad held here each time it
     * runs.
     */
    private ArrayList<UnifiedNativeAd> mNativeAds = new ArrayList<>();
    private static final int NUMBER_OF_ADS = 5;
    private AdLoader adLoader;
    private int fileSize;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_whatsapp_image, container, false);
        // The host must be a HomeActivity or the cast on the next line throws ClassCastException;
        // the toolbar is made visible for this tab.
        context = getActivity();
        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        // setupView ends by calling setUPList, so the folder scan runs synchronously while the
        // view is being created.
        setupView(rootView);

        return rootView;
    }

    private void setupView(ViewGroup rootView) {
        recyclerView = rootView.findViewById(R.id.recyclerViewImage);
        progressBar = rootView.findViewById(R.id.simpleProgressBar);
        txtinfo = rootView.findViewById(R.id.txtinfo);
        setUPList();
    }

    private void loadNativeAds() {
        // Asks for up to NUMBER_OF_ADS ads in one batch; both the success and the failure callback
        // check isLoading, so insertion happens from a callback that arrives after the batch has
        // finished, using whatever ads were collected.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), getString(R.string.video_ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        mNativeAds.add(unifiedNativeAd);
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                }).build();

        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);

    }

    private void insertAdsInMenuItems() {
        // With no ads collected the list is left as it is.
        if (mNativeAds.size() <= 0) {
            return;
        }

        // Place an ad every 10 items
        int offset = 10;
        // Each insertion shifts later entries right, and index advances by offset in the grown
        // list, so three ads land at 0, 10 and 20 with nine other entries between each pair.
        int index = 0;
        for (UnifiedNativeAd ad : mNativeAds) {
            imageFiles.add(index, ad);
            index = index + offset;
        }
    }

    private void setUPList() {
        // The list is recreated, so a repeat call replaces the previous scan instead of appending
        // to it.
        progressBar.setVisibility(View.VISIBLE);
        images = new ArrayList<>();
        imageFiles = new ArrayList<>();
        // With both flags set the regular folder's images come first; each folder is sorted
        // separately, so the combined list is not in date order across folders.
        if (Const.WHATSAPP_INSTALL)
            loadData(Const.WHATSAPP_STATUS_PATH);
        if (Const.WHATSAPP_BUSINESS_INSTALL)
            loadData(Const.WHATSAPP_BUSINESS_STATUS_PATH);
        setupAdapter();
    }

    private void loadData(String statusPath) {
        // statusPath is appended to the storage root exactly as given, so it needs its own leading
        // separator.
        hiddenpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + statusPath);
        File[] files = hiddenpath.listFiles();     /* Here we find the files in the status folder */
        // listFiles returns null for a missing, non-directory or unreadable folder; that folder
        // then adds nothing.
        if (files == null) {
            return;
        }
        Log.d("Files", "Size: " + files.length);
        // Newest files first
        Arrays.sort(files, new Comparator() {
            // A later lastModified compares as smaller and sorts first; equal times return 0, and
            // because Arrays.sort on objects is stable they keep listFiles' order.
            public int compare(Object o1, Object o2) {

                if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                    return -1;
                } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                    return 1;
                } else {
                    return 0;
                }
            }

        });
        for (int i = 0; i < files.length; i++) {
            String fileName = files[i].getName();
            // endsWith is case-sensitive, so only names ending in Const's exact suffix spelling
            // are kept.
            if (fileName.endsWith(Const.jpgPattern) || fileName.endsWith(Const.pngPattern)) {
                imageFiles.add(hiddenpath.getAbsolutePath() + "/" + files[i].getName());
            }
        }
    }

    private void setupAdapter() {
        // Insert an empty placeholder entry after every 3 items
        int offset = Const.ITEMS_PER_AD;
        // The bound is re-read after each insert. With an offset of 3 and 7 paths, empties go in
        // at 3, 6 and 9, giving [p0,p1,p2,"",p3,p4,"",p5,p6,""]; when i equals the size a trailing
        // empty is appended. An empty list gets none and stays empty for the check below.
        for (int i = offset; i <= imageFiles.size(); i = i + offset) {
            imageFiles.add(i, "");
        }
        // The linear manager remains only in the empty case; otherwise a one-span grid replaces
        // it, which still lays rows out as a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        GridLayoutManager dashBoardGridLayoutManager = new GridLayoutManager(getActivity(), 1);
        Log.d("setupAdapter", "setupAdapter: "+imageFiles);
        // hiddenpath is read only in the non-empty branch, where at least one folder has been
        // scanned and assigned it.
        if (imageFiles.size() == 0) {
            txtinfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            StatusImageAdapter adapter = new StatusImageAdapter(context, imageFiles, hiddenpath.getAbsolutePath(), this, "online");
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(dashBoardGridLayoutManager);
            adapter.notifyDataSetChanged();
        }
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Wraps the quick_image layout in a dialog that shows the file at imagePath; the window
     * background is made transparent so only the layout draws, and the close icon dismisses the
     * dialog.
     */
    private void quickImageView(View itemView, Context mcontext, String imagePath) {
        View dialogLayout = getLayoutInflater().inflate(R.layout.quick_image, itemView.findViewById(R.id.handelImage));

        final AlertDialog.Builder builder = new AlertDialog.Builder(mcontext);
        builder.setView(dialogLayout);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ImageView showimage = dialogLayout.findViewById(R.id.showimage);
        ImageView closeimage = dialogLayout.findViewById(R.id.closeimage);
        // imagePath is a plain filesystem path parsed as a URI, not a content URI.
        showimage.setImageURI(Uri.parse(imagePath));
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onIteamClick(View view, String name, int pos, String path) {
        // pos counts placeholders and ads too, so it indexes imageFiles directly; the action name
        // picks the branch, and an unmatched name does nothing.
        String imagePath = (String) imageFiles.get(pos);
        Log.i("LOAD", "-----imagePath--------" + imagePath);
        if (name.equals("View")) {
            Intent intent = new Intent(getActivity(), ImageViewActivity.class);
            intent.putExtra("path", imagePath);
            intent.putExtra("status", "online");
            startActivity(intent);
        }else if(name.equals("Download")) {
            ContentHandler.addContentToGallery(context, imagePath, "images");
        }else if(name.equals("Share")) {
            ContentHandler.shareImageFromApp(context, imagePath);
        }else if(name.equals("QuickView")) {
            quickImageView(view,context,imagePath);
        }
    }


}
