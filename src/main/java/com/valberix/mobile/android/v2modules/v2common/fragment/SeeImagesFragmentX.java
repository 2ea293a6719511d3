/*
 * Shows a swipeable, zoomable gallery of images whose URLs arrive as values of the launching
 * intent's "map" extra, and lets a long press save a page's bitmap to external storage. initWidget
 * reads the 1-based start position and starts a worker task that fills list with bitmaps. Only
 * after that task finishes does initId build the pager and the "n/total" counter, since both read
 * list. Each page change updates the counter and resets zoom on the pager's live child views. A
 * long press opens an action sheet whose item writes the bitmap through saveImageToGallery and
 * toasts the outcome.
 */
package com.valberix.mobile.android.v2modules.v2common.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bellelix.yizitv.R;
import com.valberix.mobile.android.aframe.fragment.BaseFrameFragment;
import com.valberix.mobile.android.aframe.support.DataUtils;
import com.valberix.mobile.android.aframe.support.ParamsMap;
import com.valberix.mobile.android.aframe.support.ToastUtil;
import com.valberix.mobile.android.aframe.widget.view.MyZoomImageView;
import com.valberix.mobile.android.common.fragment.task.HandlerTask;
import com.valberix.mobile.android.common.widget.dialog.ActionSheetDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SeeImagesFragmentX extends BaseFrameFragment {

    private ViewPager viewpager;

    /**
     * Filled once by the worker in initWidget. Pager positions index it directly, so a failed
     * (null) load still takes a position.
     */
    private List<Bitmap> list;

    /**
     * Set by instantiateItem to the bitmap of whichever page was created last, so it does not
     * follow the visible page.
     */
    private Bitmap bitmapImage;

    private String name;

    int defaultPage = 1;

    private TextView count;

    /**
     * 1-based position of the start page, computed once in initId.
     */
    private int currentPage;

    /**
     * 0-based start page, derived from the 1-based click position: "3" becomes 2.
     */
    private int index = 0;

    private String path = "sdcard/DCIM/yiziphoto";

    @Override
    protected int getLayout() {
        return R.layout.showimagedapter;
    }

    /**
     * Must run only after list is complete, because the adapter count and the counter text both
     * read list.size().
     */
    private void initId(View v) {
        viewpager = (ViewPager) v.findViewById(R.id.test_viewpager);
        count = (TextView) v.findViewById(R.id.count);
        viewpager.setAdapter(new ImagePagerAdapter());
        // The adapter is set first so the start item can be applied. For example, index 2 with
        // five images opens the third page.
        viewpager.setCurrentItem(index);
        // Converts to 1-based for display: item 2 of 5 gives the text "3/5".
        currentPage = viewpager.getCurrentItem() + 1;
        count.setText(currentPage + "/" + list.size());
        viewpager.setOffscreenPageLimit(0);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the 0-based selected position, so position 0 of 4 shows "1/4".
                count.setText((arg0 + 1) + "/" + list.size());
                // Clears any zoom left on neighbouring pages so they are unzoomed when swiped back
                // to.
                setImageViewRestore();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Resets zoom on up to three child views the pager currently holds. That covers the selected
     * page and one neighbour on each side. Child order follows attach order, not page position, so
     * every held page is reset instead of picking one. The cast assumes each page's R.id.image is
     * the MyZoomImageView that instantiateItem inflates.
     */
    public void setImageViewRestore() {
        if (viewpager != null) {
            View oneView = viewpager.getChildAt(0);
            if (oneView != null) {
                ImageView imageview = (ImageView) oneView.findViewById(R.id.image);
                if (imageview != null) {
                    ((MyZoomImageView) imageview).resetDisplay();
                }
            }

            View twoView = viewpager.getChildAt(1);
            if (twoView != null) {
                ImageView imageview = (ImageView) twoView.findViewById(R.id.image);
                if (imageview != null) {
                    ((MyZoomImageView) imageview).resetDisplay();
                }
            }

            View threeView = viewpager.getChildAt(2);
            if (threeView != null) {
                ImageView imageview = (ImageView) threeView.findViewById(R.id.image);
                if (imageview != null) {
                    ((MyZoomImageView) imageview).resetDisplay();
                }
            }
        }
    }

    @Override
    protected void initWidget(final View v) {
        try {
            // Converts the 1-based click position to an index, so "1" becomes 0. A
            // NumberFormatException falls back to the first page.
            index = DataUtils.toInt(getParamActivity("clickPicturePosition")) - 1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            index = 0;
        }
        initBack(v);
        ParamsMap mapSer = (ParamsMap) mFrameActivity.getIntent().getSerializableExtra("map");
        final Map<String, Object> map = mapSer.toObjectMap();
        list = new LinkedList<Bitmap>();
        final ImageLoader loader = ImageLoader.getInstance();
        // Only String values are loaded, one at a time on a worker thread, in the map's iteration
        // order. A null result still takes a page, and instantiateItem shows a failure toast for
        // it.
        new HandlerTask() {
            @Override
            protected void doWork() {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof String) {
                        String img = DataUtils.toStr(value);
                        Bitmap bitmap = loader.loadImageSync(img);
                        list.add(bitmap);
                    }
                }
            }

            @Override
            protected void onMessage() {
                // initId reads list, so it is deferred to this callback instead of being called
                // straight from initWidget.
                initId(v);
            }
        }.execute();
    }

    /**
     * The back icon finishes the whole hosting activity, not just this fragment.
     */
    public void initBack(View v) {
        View icon_back = v.findViewById(R.id.icon_back);
        icon_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrameActivity.finish();
            }
        });
    }

    /**
     * Back cannot cancel the sheet, but a touch outside it can. Any exception from
     * saveImageToGallery, including the RuntimeException it rethrows, turns into the failure
     * toast.
     */
    private void saveImage(final Bitmap bitmap) {
        new ActionSheetDialog(mFrameActivity).builder().setTitle("保存图片").setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        try {
                            saveImageToGallery(bitmap);
                            ToastUtil.show(mFrameActivity, "保存成功", 0);
                        } catch (Exception e) {
                            ToastUtil.show(mFrameActivity, "保存失败", 0);
                        }
                    }
                }).show();
    }

    /**
     * Splits the Bitmap's default Object.toString text and returns the part after the first "@".
     * For example, "android.graphics.Bitmap@1a2b3c" gives "1a2b3c". Text without "@" throws
     * ArrayIndexOutOfBoundsException.
     */
    private String gainImageNmae(String str) {
        String[] split = str.split("@");
        String name = split[1];
        return name;
    }

    /**
     * Writes a quality-100 JPEG named by the current milliseconds into a "Boohee" folder on
     * external storage, then adds it to the media store. mkdir creates only that last folder
     * level. Write errors are printed and rethrown as a RuntimeException.
     */
    public void saveImageToGallery(Bitmap bmp) {
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            // Copies the written file into the media store. A FileNotFoundException here is only
            // printed, so the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(mFrameActivity.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to index the new file so gallery apps can find it.
        mFrameActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Creates one page per list entry, null entries included, and identifies each page by its root
     * view.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(View card, final int position) {
            // Inflated without a parent. The view is attached to the container only when the
            // bitmap exists.
            View v = View.inflate(mFrameActivity, R.layout.image_item, null);
            final MyZoomImageView imageview = (MyZoomImageView) v.findViewById(R.id.image);
            bitmapImage = list.get(position);
            // A failed load shows a toast and returns a view that was never added, so that
            // position stays blank.
            if (bitmapImage == null) {
                ToastUtil.show(mFrameActivity, "显示图片失败", 0);
            } else {
                name = gainImageNmae(bitmapImage.toString());
                imageview.setImageBitmap(bitmapImage);
                ((ViewGroup) card).addView(v);

                imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // keep this page's own bitmap; the field is overwritten when neighbouring pages are created
                final Bitmap itemBitmap = bitmapImage;
                imageview.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        saveImage(itemBitmap);
                        // Returning false leaves the long press unconsumed.
                        return false;
                    }
                });
            }
            return v;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }
    }

}
