/*
 * Shows one image file with pinch zoom and offers three floating actions: share it, set it as the
 * wallpaper, and either save or delete it. The file path and a status string arrive as intent
 * extras. Status "online" turns the third action into Save and "ofline" into Delete, and onClick
 * checks the same value again to pick which ContentHandler call runs. onCreate must run first,
 * because the wallpaper action reads the bitmap it stores. setAsWallPaper fills the screen size
 * fields before it scales that bitmap.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.activity;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;
import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils.ContentHandler;
import com.github.clans.fab.FloatingActionButton;
import com.jsibbold.zoomage.ZoomageView;

import java.io.IOException;

public class ImageViewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * File path from the "path" extra, used both to decode the image here and as the target for
     * share, save and delete.
     */
    String imagePath;
    ZoomageView imageView;
    FloatingActionButton shareButton, wallpaperButton, saveOrDeleteButton;
    DisplayMetrics displayMetrics;
    BitmapDrawable bitmapDrawable;
    Bitmap imageBitmap;
    Bitmap wallpaperBitmap;
    WallpaperManager wallpaperManager;
    /**
     * Screen size in pixels, written by GetScreenWidthHeight and read by SetBitmapSize and
     * suggestDesiredDimensions; both stay zero until the wallpaper action first runs.
     */
    int width;
    int height;
Context context;
/**
 * Expected to be "online" or "ofline"; any other value leaves the third button with its layout
 * label and makes its click do nothing.
 */
String status="";
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view);
this.context=this;
        imageView=findViewById(R.id.detail_imageViews);
        // Shows the up arrow, whose tap reaches onOptionsItemSelected and closes the screen.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent=getIntent();
      imagePath=  intent.getStringExtra("path");
        // The caller must send a "status" extra, because equals is called on this value below; the
        // empty initial value is always overwritten here.
        status=intent.getStringExtra("status");
        // decodeFile returns null when the file cannot be decoded, and the view is then given no
        // image.
        Bitmap newbitmap = BitmapFactory.decodeFile(imagePath);
        imageView.setImageBitmap(newbitmap);
        wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
        // imageBitmap is the decoded image read back from the view. It is the source that the
        // wallpaper copy is scaled from.
        bitmapDrawable=(BitmapDrawable)imageView.getDrawable();
        imageBitmap=bitmapDrawable.getBitmap();
        shareButton = findViewById(R.id.material_design_floating_action_menu_item1);
        wallpaperButton = findViewById(R.id.material_design_floating_action_menu_item2);
        saveOrDeleteButton = findViewById(R.id.material_design_floating_action_menu_item3);
        if (status.equals("online")){
            saveOrDeleteButton.setLabelText("Save");
            saveOrDeleteButton.setImageResource(R.drawable.fab_download);
        }
        else if (status.equals("ofline")){
            saveOrDeleteButton.setLabelText("Delete");
            saveOrDeleteButton.setImageResource(R.drawable.fab_delte);
        }
        saveOrDeleteButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        wallpaperButton.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, closes the screen; no item id is checked.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.material_design_floating_action_menu_item1) {
            ContentHandler.shareImageFromApp(context, imagePath);

        } else if (v.getId() == R.id.material_design_floating_action_menu_item2) {
            // The wallpaper only changes after the user confirms with YES; NO just dismisses the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Set As A WallPaper");
            builder.setMessage("Do you want to set as Wallpaper?");
            builder.setIcon(R.mipmap.ic_launcher);
            builder.setPositiveButton("YES", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setAsWallPaper();
                        }
                    });
            builder.setNegativeButton("NO", new
                    DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

            builder.show();

        } else if (v.getId() == R.id.material_design_floating_action_menu_item3) {
            if (status.equals("online")){
                ContentHandler.addContentToGallery(context, imagePath, "images");

            }
            else if (status.equals("ofline")){
               // The screen closes only when the delete reports success, so after a failed delete
               // the image stays on screen.
               boolean res= ContentHandler.deleteContentFromGallery(context, imagePath);
               if (res){
                   finish();
               }
            }

        }
    }

    /**
     * The screen size must be read before scaling, because SetBitmapSize reads width and height. A
     * failure in setBitmap is only printed, and no toast is shown. An image that could not be
     * decoded has no bitmap to scale, and the wallpaper is left as it is.
     */
    private void setAsWallPaper() {
        if (imageBitmap == null) {
            return;
        }
        GetScreenWidthHeight();
        SetBitmapSize();
        wallpaperManager = WallpaperManager.getInstance(this);
        try {
            wallpaperManager.setBitmap(wallpaperBitmap);
            // Asks for a wallpaper the size of the screen, matching the bitmap that was scaled to
            // width and height.
            wallpaperManager.suggestDesiredDimensions(width, height);
            Toast.makeText(context, "WallPaper set successfully", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the current display size; on a 1080 by 2340 screen this sets width to 1080 and height
     * to 2340.
     */
    public void GetScreenWidthHeight(){
        displayMetrics = new DisplayMetrics();
        // Getting DisplayMetrics from DisplayMetrics class using getMetrics() method.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Getting height and width from DisplayMetrics class variable and storing into our integer variables.
        width = displayMetrics.widthPixels;
        height = displayMetrics.heightPixels;
    }
    /**
     * Stretches the image to exactly the screen size without keeping its aspect ratio: a 1000 by
     * 1000 image on a 1080 by 2340 screen is made 1.08 times wider and 2.34 times taller. The
     * false flag turns off filtering, so pixels are not smoothed while scaling.
     */
    public void SetBitmapSize(){
        // Creating a scaled or resized bitmap using scaled bitmap method.
        wallpaperBitmap = Bitmap.createScaledBitmap(imageBitmap, width, height, false);
    }
}
