/*
 * Shows a first-run walkthrough of swipeable pages, each an image with two title lines, and leaves
 * for the main screen when the last page's image is tapped. onCreate sets the layout and builds
 * the pager. The inner adapter draws one page for each entry of the drawable array and chooses its
 * titles by position. Tapping the final image records that the app has been opened, starts
 * MainActivity and closes this screen.
 */
package com.dratelor.www;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dratelor.www.base.BaseActivity;
import com.dratelor.www.http.AccountManager;

public class FirstLaunchNavigateActivity extends BaseActivity {
    private ViewPager mViewPager;
    private NavigatePagerAdapter mNavAdapter;

    /**
     * The page count comes from this array's length. instantiateItem sets titles only for
     * positions 0 to 2, so a fourth entry would show its image with the layout's default title
     * texts.
     */
    private int[] mPageRes = new int[]{
            R.drawable.navigation_1,
            R.drawable.navigation_2,
            R.drawable.navigation_3,
    };

    /**
     * A null context is ignored quietly instead of failing on the Intent.
     */
    public static void launch(Context context){
        if (context == null){
            return;
        }
        Intent i = new Intent(context,FirstLaunchNavigateActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_launch_navigate);
        ButterKnife.bind(this);

        initView();
    }

    @Override
    protected void initView() {
        super.initView();

        mViewPager = findViewById(R.id.vp_nav);
        mNavAdapter = new NavigatePagerAdapter();
        mViewPager.setAdapter(mNavAdapter);

        mNavAdapter.notifyDataSetChanged();
    }

    /**
     * The opened flag is stored before leaving, so AccountManager can report the walkthrough as
     * already seen. Calling finish removes this screen, so Back from the main screen does not
     * return here.
     */
    private void launchNextActivity() {
        AccountManager.getInstance().setAppHasOpened(true);
        MainActivity.launch(this);
        finish();
    }

    private class NavigatePagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mPageRes.length;
        }

        /**
         * instantiateItem returns the page view itself as the key object, so comparing by identity
         * is enough.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without a parent and attached to the container further down,
            // and destroyItem later removes that same view.
            View rootView = getLayoutInflater().inflate(R.layout.navigate_page_layout,null);
            ImageView imgNav = rootView.findViewById(R.id.img_nav);
            imgNav.setImageResource(mPageRes[position]);

            View layoutIndicator = rootView.findViewById(R.id.layout_indicator);
            View indicator1 = rootView.findViewById(R.id.dot_1);
            View indicator2 = rootView.findViewById(R.id.dot_2);

            TextView txtEnter = rootView.findViewById(R.id.txt_enter);
            TextView txtTitle1 = rootView.findViewById(R.id.txt_title_1);
            TextView txtTitle2 = rootView.findViewById(R.id.txt_title_2);

            // Only the last page's image gets a click listener. With three pages that is position
            // 2; the earlier pages can only be swiped.
            if (position == mPageRes.length - 1){
                imgNav.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchNextActivity();
                    }
                });
            }

            switch(position){
                case 0:
                    txtTitle1.setText(R.string.navigation_page1_title1);
                    txtTitle2.setText(R.string.navigation_page1_title2);
                    break;
                case 1:
                    txtTitle1.setText(R.string.navigation_page2_title1);
                    txtTitle2.setText(R.string.navigation_page2_title2);
                    break;
                case 2:
                    txtTitle1.setText(R.string.navigation_page3_title1);
                    txtTitle2.setText(R.string.navigation_page3_title2);
                    break;
            }
            container.addView(rootView);

            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
