/*
 * Shows a long, vertically centred toast built from a custom layout that pairs a message with an
 * image resource. Each call inflates a fresh view and fills its text and image before showing it.
 */
package com.Elsavik.downloadfacebookinstagramvideos.v2ideas.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Elsavik.downloadfacebookinstagramvideos.v2ideas.R;

public class CustomToast {

    public static void showToast(Context context, String message, int img) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With a null root, layout attributes on the inflated root element are ignored.
        View layout = inflater.inflate(R.layout.custom_toast_layout, null);
        TextView text = layout.findViewById(R.id.toastmsg);
        ImageView imageView = layout.findViewById(R.id.toastimg);

        text.setText(message);
        // The image is set as the view's background, so it stretches to the view's bounds; passing
        // 0 clears the background.
        imageView.setBackgroundResource(img);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();

    }

}
