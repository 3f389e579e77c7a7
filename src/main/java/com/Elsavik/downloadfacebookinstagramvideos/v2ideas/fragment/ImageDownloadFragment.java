/*
 * Lists the image files saved in the app's images folder on external storage, newest first, and
 * acts on taps from the list. Each time the fragment resumes, setUPList reads the folder again and
 * keeps names that end with the Const jpg or png patterns. It inserts empty-string entries at
 * fixed steps, then either shows the info text or binds a StatusImageAdapter to a one-column grid.
 * The adapter reports taps through onIteamClick with an action name and a position. That position
 * indexes the same imageFiles list, and the action opens a viewer, deletes, shares or shows a
 * quick preview dialog.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Image Downloader Fragment
 * Show List of Downloaded Status Images
 */
public class ImageDownloadFragment extends Fragment implements StatusImageAdapter.OnIteamClickListner {
    RecyclerView recyclerView;
    TextView txtinfo;
    /**
     * The images folder, set in setUPList and also given to the adapter as its base path.
     */
    File hiddenpath;
    private StatusImageAdapter statusImageAdapter;
    /**
     * Holds the full paths of the listed images plus empty-string entries; adapter positions index
     * straight into it, blanks included.
     */
    ArrayList<Object> imageFiles;
    Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_image_download, container, false);
        // Kept for the adapter, the dialogs and the ContentHandler calls made later from taps.
        context = getActivity();
        ((HomeActivity) getActivity()).toolbar.setVisibility(View.VISIBLE);
        // Only looks up the views; the list is filled in onResume, so it is rebuilt whenever the
        // fragment comes back.
        setupView(view);
        return view;
    }

    private void setupView(ViewGroup viewGroup) {
        recyclerView = viewGroup.findViewById(R.id.recyclerViewImage);
        txtinfo = viewGroup.findViewById(R.id.txtinfo);
    }


    private void setUPList() {
        Log.i("LOAD", "------------- " + Environment.getExternalStorageDirectory());
        Log.i("LOAD", "------------- " + Environment.getExternalStorageDirectory().getAbsolutePath());
        Log.i("LOAD", "------------- " + Environment.getExternalStorageDirectory().getAbsolutePath() + Const.AllInOneSD_IMAGES);
        hiddenpath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Const.AllInOneSD_IMAGES);
        Log.i("LOAD", "------------- " + hiddenpath.getAbsolutePath());
        try {
            // The list is created before the folder is listed. If listFiles returns null for a
            // missing or unreadable folder, the length read below throws, the catch runs and the
            // list stays empty, so the info text is shown.
            imageFiles = new ArrayList<>();
            File[] files = hiddenpath.listFiles();
            Log.d("Files", "Size: " + files.length);
            // Sorts newest first: a later last-modified time returns -1 and so comes earlier;
            // equal times give 0.
            Arrays.sort(files, new Comparator() {
                public int compare(Object o1, Object o2) {
                    if (((File) o1).lastModified() > ((File) o2).lastModified()) {
                        return -1;
                    } else if (((File) o1).lastModified() < ((File) o2).lastModified()) {
                        return +1;
                    } else {
                        return 0;
                    }
                }
            });
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (fileName.endsWith(Const.jpgPattern) || fileName.endsWith(Const.pngPattern)) {
                    // Builds each entry as the folder's absolute path, a slash and the file name.
                    imageFiles.add(hiddenpath.getAbsolutePath() + "/" + files[i].getName());
                }
            }
            Log.i("LOAD", "------------- ? " + hiddenpath.canRead());
            // Inserts a blank at every step of Const.ITEMS_PER_AD, counting the blanks already
            // added. For example, with a step of 3 and 6 images, a blank goes in at 3 (size 7),
            // then at 6 (size 8), and the loop stops at 9.
            int x = Const.ITEMS_PER_AD;
            while (x <= imageFiles.size()) {
                imageFiles.add(x, "");
                x = x + Const.ITEMS_PER_AD;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set Layout Manager for Recycler View
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This one-column grid replaces the linear manager set just above, but only when there are
        // entries to show.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        if (imageFiles.size() == 0) {
            txtinfo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txtinfo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The "ofline" tag is passed as the adapter's last argument, as it is in the View
            // intent below.
            statusImageAdapter = new StatusImageAdapter(context, imageFiles, hiddenpath.getAbsolutePath(), ImageDownloadFragment.this, "ofline");
            //   Set Adapter to Recycler View
            recyclerView.setAdapter(statusImageAdapter);
            recyclerView.setLayoutManager(layoutManager);
            statusImageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the whole list from disk on every resume, so files deleted or added elsewhere
        // show up here.
        setUPList();
    }

    /**
     * Shows the image in a dialog built from the quick_image layout; its close icon dismisses the
     * dialog.
     */
    private void quickImageView(View view, Context context, String imgPath) {
        View bottomView = getLayoutInflater().inflate(R.layout.quick_image, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(bottomView);
        AlertDialog alertDialog = builder.create();
        // A transparent window background means only the layout's own views are drawn.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView showimage = bottomView.findViewById(R.id.showimage);
        ImageView closeimage = bottomView.findViewById(R.id.closeimage);
        showimage.setImageURI(Uri.parse(imgPath));
        closeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onIteamClick(View view, String clickOn, int position, String path) {
        // The position counts the blank entries too, and the cast to String holds because every
        // entry is a String.
        String imagePath = (String) imageFiles.get(position);
        if (clickOn.equals("View")) {
            Intent intent = new Intent(getActivity(), ImageViewActivity.class);
            intent.putExtra("path", imagePath);
            intent.putExtra("status", "ofline");
            startActivity(intent);
        } else if (clickOn.equals("Delete")) {
            // Only a successful delete changes the list. It is then rebuilt from the folder, which
            // also places the blank entries again.
            boolean flag = ContentHandler.deleteContentFromGallery(context, imagePath);
            if (flag) {
                imageFiles.remove(position);
                setUPList();
            }
        } else if (clickOn.equals("Share")) {
            ContentHandler.shareImageFromApp(context, imagePath);
        } else if (clickOn.equals("QuickView")) {
            quickImageView(view, context, imagePath);
        }
    }
}
