/*
 * Shows one advertisement image on a pager page and opens the ad's target when the image is
 * tapped. The ad arrives as a JSON string under the "data" argument. Once the activity is created,
 * the fragment parses that string and loads the cached bitmap named by its "sAdvertisementUrl"
 * field into the image view. It also stores the parsed object as the view's tag. A tap reads the
 * tag back, turns it into a HomePageFunction, jumps to it for the current game and finishes the
 * hosting activity.
 */
package com.tencent.gamehelper.ui.advertisement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.utils.BitmapFileUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.information_ad, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because loadAd needs getView(), which is only
        // non-null once onCreateView has returned.
        loadAd();

    }

    private void loadAd() {
        Bundle bundle = getArguments();
        View v = getView();
        // Without arguments or a view there is nothing to bind, so the page stays as the layout
        // draws it and has no click listener.
        if (bundle == null || v == null) {
            return;
        }

        try {
            ImageView imageView = (ImageView) v.findViewById(R.id.image);
            JSONObject obj = new JSONObject(bundle.getString("data"));
            // The click listener has no other way to reach the ad, so the parsed object travels on
            // the view's tag.
            imageView.setTag(obj);
            imageView.setOnClickListener(adClickListener);
            Bitmap bitmap = BitmapFileUtils.getBitmap(obj.optString("sAdvertisementUrl"));
            // With no cached bitmap the image keeps whatever the layout sets, but the click
            // listener is already attached and still works.
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JSONObject obj = (JSONObject) v.getTag();
            HomePageFunction function = new HomePageFunction(obj.toString());
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            Jumper.jumpWithGame(AdFragment.this.getActivity(), gameItem, function);
            // The host activity is finished only after the jump has been started.
            AdFragment.this.getActivity().finish();
        }
    };
}
