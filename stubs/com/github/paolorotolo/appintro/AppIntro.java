// Stand-in for AppIntro (no registry here serves it on androidx): shows the slides given to
// addSlide one at a time, with Skip and Next, and Done on the last slide.
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {
    private final List<Fragment> slides = new ArrayList<>();
    private int current;
    private FrameLayout slideContainer;
    private Button skipButton, nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        slideContainer = new FrameLayout(this);
        slideContainer.setId(View.generateViewId());
        root.addView(slideContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        skipButton = new Button(this);
        skipButton.setText("SKIP");
        skipButton.setOnClickListener(v -> onSkipPressed(slides.get(current)));
        nextButton = new Button(this);
        nextButton.setOnClickListener(v -> next());
        buttons.addView(skipButton);
        buttons.addView(nextButton);
        root.addView(buttons);
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        if (slides.size() == 1) {
            show(0);
        }
        updateNextButton();
    }

    public void showSkipButton(boolean show) {
        skipButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Slides move only forward, through Next. AppIntro itself holds its slides in a pager that the
     * user can also swipe, which this stub lacks.
     */
    private void next() {
        if (current == slides.size() - 1) {
            onDonePressed(slides.get(current));
            return;
        }
        Fragment old = slides.get(current);
        show(current + 1);
        onSlideChanged(old, slides.get(current));
    }

    private void show(int index) {
        current = index;
        getSupportFragmentManager().beginTransaction().replace(slideContainer.getId(), slides.get(index)).commit();
        updateNextButton();
    }

    private void updateNextButton() {
        nextButton.setText(current == slides.size() - 1 ? "DONE" : "NEXT");
    }

    public void onDonePressed(Fragment currentFragment) {
    }

    public void onSkipPressed(Fragment currentFragment) {
    }

    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
    }
}
