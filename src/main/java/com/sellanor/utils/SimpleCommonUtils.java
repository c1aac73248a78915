/*
 * Builds the emoticon keyboard's page sets. It adds one grid of small emojis from the data
 * manager, then one grid per album whose source matches the current role, after reading each album
 * image's size and type from its downloaded file. Each page set carries a listener that builds its
 * page view and adapter on first use and caches the view on the page entity. Bind callbacks attach
 * long-press, touch and click handlers: a long press shows a preview popup kept in a static field,
 * releasing the finger dismisses it, and a click forwards the item to the caller's
 * EmoticonClickListener.
 */
package com.sellanor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sellanor.EmoticonsDataManager;
import com.sellanor.R;
import com.sellanor.XhsEmoticonsKeyBoard;
import com.sellanor.adapter.BigEmoticonsAdapter;
import com.sellanor.adapter.EmoticonsRecyclerAdapter;
import com.sellanor.adapter.PageSetAdapter;
import com.sellanor.common.Constants;
import com.sellanor.common.filter.EmojiFilter;
import com.sellanor.data.EmoticonPageEntity;
import com.sellanor.data.EmoticonPageSetEntity;
import com.sellanor.interfaces.BigEmoticonDisplayListener;
import com.sellanor.interfaces.DynamicEmojiDisplayListener;
import com.sellanor.interfaces.EmoticonClickListener;
import com.sellanor.interfaces.EmoticonDisplayListener;
import com.sellanor.interfaces.PageViewInstantiateListener;
import com.sellanor.request.entity.EmojiVo;
import com.sellanor.request.entity.EmojiVoEx;
import com.sellanor.request.entity.EmoticonImageEntity;
import com.sellanor.request.entity.EmoticonsAlbumEntity;
import com.sellanor.request.entity.Size;
import com.sellanor.utils.imageloader.ImageBase;
import com.sellanor.utils.imageloader.ImageLoader;
import com.sellanor.widget.BigEmoticonPageView;
import com.sellanor.widget.EmoticonPageView;
import com.sellanor.widget.EmoticonsEditText;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.ellaria.analytics.aspect.AspectExecution;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * All members are static. The two popup fields are shared by every bound item, so only the most
 * recently shown popup of each kind can be reached for dismissal.
 */
public class SimpleCommonUtils {

    public static void initEmoticonsEditText(EmoticonsEditText etContent){
        //表情过滤,过滤掉emoji表情
        etContent.addEmoticonFilter(new EmojiFilter());
    }

    /**
     * The emoji page set is added first, so it always sits at index 0 of the adapter. Album sets
     * follow in the order getAlbums returns them. The adapter is returned even when no album
     * qualifies.
     */
    public static PageSetAdapter getCommonAdapter(Context context, EmoticonClickListener emoticonClickListener){
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        addEmojiPageSetEntity(pageSetAdapter, context, emoticonClickListener);

        // A null or empty album list leaves the adapter with only the emoji page set.
        List<EmoticonsAlbumEntity> mAlbumEntities = EmoticonsDataManager.getInstance().getAlbums();
        if (mAlbumEntities != null && mAlbumEntities.size() > 0) {
            for (EmoticonsAlbumEntity albumEntity : mAlbumEntities) {
                // Albums whose source differs from the manager's current role get no page set at
                // all.
                if(!albumEntity.albumSource.equals(EmoticonsDataManager.getInstance().getRole()))
                    continue;
                // After dealing with the localPath for later use
                for (EmoticonImageEntity image : albumEntity.images) {
                    // The path is the emoticon parent directory plus a name derived from the image
                    // URL. The album icon path in addBigEmoticonPageSetEntity is built the same
                    // way. The value is written onto the shared entity, and the big-emoticon
                    // binder later opens exactly this path.
                    image.localPath = EmoticonDownloadUtil.getEmoticonParentFile(context).getPath() + "/" + EmoticonDownloadUtil.getNameFromUrl(image.imgUrl);

                    //没有处理，使用的图片都是原图
                    int[] imageSize = EmoticonDownloadUtil.imgInfo(context, image.localPath);
                    // The returned array is read as width at index 0 and height at index 1.
                    image.size = new Size(imageSize[0], imageSize[1]);

                    //get mime type
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds the decoder only reads the header: no bitmap is
                    // allocated, but outMimeType and the bounds fields are filled in.
                    options.inJustDecodeBounds = true;
                    NBSBitmapFactoryInstrumentation.decodeFile(image.localPath, options);
                    // If the file is missing or undecodable, outMimeType stays null and resType
                    // keeps whatever value it had before.
                    if (!TextUtils.isEmpty(options.outMimeType)) {
                        String mimeType = options.outMimeType;
                        if (mimeType.contains("/")) {
                            // Only the subtype after the slash is kept, for example "image/gif"
                            // becomes "gif" and "image/png" becomes "png".
                            mimeType = mimeType.substring(mimeType.indexOf("/") + 1);
                        }
                        image.resType = mimeType;
                    }
                }
                // The album is added only after its images have their paths, sizes and types set,
                // so bound cells read prepared entities.
                addBigEmoticonPageSetEntity(pageSetAdapter, context, albumEntity, emoticonClickListener);
            }
        }
        return pageSetAdapter;
    }

    @SuppressWarnings("unchecked")
    public static void addEmojiPageSetEntity(final PageSetAdapter pageSetAdapter, Context context, EmoticonClickListener emoticonClickListener){
        // The cast assumes the manager hands back an ArrayList of EmojiVo; any other list type
        // throws ClassCastException here.
        ArrayList<EmojiVo> specialEmojis = (ArrayList<EmojiVo>) EmoticonsDataManager.getInstance().getEmojiInSection();

        // The row value becomes the column count through setNumColumns in
        // getEmoticonPageViewInstantiateItem, so this grid is 5 lines of 7 columns.
        pageSetAdapter.add(new EmoticonPageSetEntity.Builder()
                .setLine(5)
                .setRow(7)
                .setEmoticonList(specialEmojis)
                .setIPageViewInstantiateItem(getDefaultEmoticonPageViewInstantiateItem(emoticonClickListener, new DynamicEmojiDisplayListener<EmojiVo>() {
                    @Override
                    public int getItemType(EmojiVo emojiBean) {
                        // Returns 1 for an entry with no largeUrl, tinyUrl or remote value, and 0
                        // otherwise, including for a null bean. The same three-empty test is
                        // repeated as isLocalEmoji in the long-press and click handlers below.
                        return emojiBean != null && TextUtils.isEmpty(emojiBean.largeUrl) && TextUtils.isEmpty(emojiBean.tinyUrl) && TextUtils.isEmpty(emojiBean.remote) ? 1 : 0;
                    }

                    @Override
                    public void onBindView(int i, ViewGroup parent, EmoticonsRecyclerAdapter.ViewHolder viewHolder, Object object, final boolean isDelBtn) {
                        // The object is null for an empty cell. The delete cell may also carry a
                        // null bean, which is why the early return requires isDelBtn to be false.
                        final EmojiVo emojiBean = (EmojiVo) object;
                        if(emojiBean == null && !isDelBtn){
                            return;
                        }
                        if(isDelBtn){
                            // The delete cell shows the delete icon. The listeners below are still
                            // attached to it with a null bean.
                            viewHolder.iv_emoticon.setImageResource(com.sellanor.R.drawable.icon_del);
                        }else{
                            // Whichever view the holder has decides the branch: an image holder
                            // loads the emoji picture, and a holder with tv_section shows a
                            // section name.
                            if(viewHolder.iv_emoticon != null){
                                RequestBuilder<Drawable> rb = Glide.with(viewHolder.iv_emoticon)
                                        .asDrawable()
                                        .load(ImageBase.Scheme.FILE.toUri(EmoticonsDataManager.getInstance().getRealEmojiStaticPath(emojiBean.tinyUrl)));
                                rb.into(viewHolder.iv_emoticon);
                            }else if(viewHolder.tv_section != null){
                                if(emojiBean instanceof EmojiVoEx){
                                    EmojiVoEx emojiVoEx = (EmojiVoEx) emojiBean;
                                    // The "new" badge shows only for an EmojiVoEx with order 1
                                    // while the manager's updated flag is set. The else branch
                                    // hides it explicitly because recycled holders keep their
                                    // previous visibility.
                                    if(emojiVoEx.order == 1 && EmoticonsDataManager.getInstance().isEmojiUpdated()){
                                        viewHolder.bd_new.setVisibility(View.VISIBLE);
                                    }else{
                                        viewHolder.bd_new.setVisibility(View.GONE);
                                    }
                                }
                                viewHolder.tv_section.setText(emojiBean.emojiName);
                            }
                        }

                        // Each bind sets a fresh listener, replacing the one a recycled holder had
                        // for its previous item.
                        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                // The enter and exit calls bracket the handler for
                                // instrumentation. Any exception from the analytics call is
                                // swallowed so it can never stop the handler.
                                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {}
                                // Local entries get no preview. For any other entry the popup
                                // shows the name with '[', ']' and '|' removed, so "[smile]"
                                // becomes "smile".
                                boolean isLocalEmoji = emojiBean != null && TextUtils.isEmpty(emojiBean.largeUrl) && TextUtils.isEmpty(emojiBean.tinyUrl) && TextUtils.isEmpty(emojiBean.remote);
                                if(!isLocalEmoji && emojiBean != null){
                                    // Type 1 copies the drawable already shown in iv_emoticon, so
                                    // the URL argument is left empty.
                                    showSmallEmoticonPop(viewHolder.iv_emoticon.getContext(), viewHolder.iv_emoticon,"", emojiBean.emojiName.replaceAll("[\\[|\\]]", ""), 0, 1);
                                }
                                NBSActionInstrumentation.onLongClickEventExit();
                                // Returning true consumes the long press, so the click listener
                                // does not also fire when the finger lifts.
                                return true;
                            }
                        });

                        viewHolder.rootView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                int action = motionEvent.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_MOVE:
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        // The preview lives only while the finger is down: on UP
                                        // or CANCEL the shared popup is dismissed, and its dismiss
                                        // listener then sets the field back to null.
                                        if (smallEmoticonPop != null && smallEmoticonPop.isShowing()) {
                                            smallEmoticonPop.dismiss();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Returning false lets the same touch stream reach the long-click
                                // and click detection.
                                return false;
                            }
                        });

                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {}
                                // Only EmojiVoEx items are forwarded. A plain EmojiVo, or a null
                                // bean in the delete cell, does nothing here; deletion is reported
                                // by the page's own delete button instead.
                                if (emojiBean instanceof EmojiVoEx) {
                                    boolean isLocalEmoji = emojiBean != null && TextUtils.isEmpty(emojiBean.largeUrl) && TextUtils.isEmpty(emojiBean.tinyUrl) && TextUtils.isEmpty(emojiBean.remote);
                                    // Local entries are not forwarded. Others get their ts set to
                                    // the current epoch milliseconds, and the update flag is
                                    // cleared so the "new" badge disappears on the next bind.
                                    if(!isLocalEmoji) {
                                        ((EmojiVoEx) emojiBean).ts = (new Date()).getTime();
                                        //clear all the flags
                                        EmoticonsDataManager.getInstance().clearEmojiUpdated();
                                        if (emoticonClickListener != null) {
                                            // Reported as a text click, with the cell's isDelBtn
                                            // flag passed through.
                                            emoticonClickListener.onEmoticonClick(emojiBean, Constants.EMOTICON_CLICK_TEXT, isDelBtn);
                                        }
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                })).setIconUri(ImageBase.Scheme.DRAWABLE.toUri("emoji_0x1f603"))
                .build()
        );
    }

    /**
     * Album page sets are grids of 2 lines by 4 columns over the album's images, which
     * getCommonAdapter has already prepared. The tab icon path is built from albumThumbUrl the
     * same way each image's localPath is.
     */
    public static void addBigEmoticonPageSetEntity(final PageSetAdapter pageSetAdapter, final Context context, EmoticonsAlbumEntity mAlbumEntity, final EmoticonClickListener emoticonClickListener){
        pageSetAdapter.add(new EmoticonPageSetEntity.Builder()
                .setLine(2)
                .setRow(4)
                .setEmoticonList(mAlbumEntity.images)
                .setIPageViewInstantiateItem(getBigEmoticonPageViewInstantiateItem(null, new BigEmoticonDisplayListener<Object>() {
                    @Override
                    public void onBindView(final int position, ViewGroup parent, final BigEmoticonsAdapter.ViewHolder viewHolder, Object object) {
                        // A null object is an empty cell and is left unbound.
                        final EmoticonImageEntity emoticonImageEntity = (EmoticonImageEntity)object;
                        if(emoticonImageEntity == null) {
                            return;
                        }
                        final File currFile = new File(emoticonImageEntity.localPath);
                        // A missing file returns before any decode and before any listener is
                        // attached.
                        if((!currFile.isFile()) || (!currFile.exists())) {
                            return;
                        }
                        Uri uri = Uri.fromFile(currFile);
                        Bitmap bitmap;
                        // On API 29 and above the file URI is converted through uriToFileApiQ
                        // before decoding; older versions decode the URI's path directly. No
                        // decode options are passed, so the full-size image is decoded on each
                        // bind.
                        if (Build.VERSION.SDK_INT >= 29) {
                            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(EmoticonDownloadUtil.uriToFileApiQ(context, uri));
                        } else {
                            bitmap = NBSBitmapFactoryInstrumentation.decodeFile(uri.getPath());
                        }
                        // An undecodable file leaves the cell without image, title or listeners.
                        if(bitmap == null){
                            return;
                        }
                        // adjustViewBounds lets the ImageView resize to keep the bitmap's aspect
                        // ratio.
                        viewHolder.iv_big_emoticon.setAdjustViewBounds(true);
                        viewHolder.iv_big_emoticon.setImageBitmap(bitmap);

                        viewHolder.tv_big_emoticon.setText(emoticonImageEntity.imgTitle);

                        viewHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                NBSActionInstrumentation.onLongClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {}
                                // The pressed background set here is reset to transparent by the
                                // touch listener on UP or CANCEL.
                                viewHolder.iv_big_emoticon.setBackgroundResource(R.drawable.shape_big_emoticon_pressed_bg);
                                // The adapter position is passed so the popup can pick a bubble
                                // shape that matches the cell's column.
                                showBigEmoticonPop(context, viewHolder.iv_big_emoticon,currFile,position);
                                NBSActionInstrumentation.onLongClickEventExit();
                                return true;
                            }
                        });

                        viewHolder.rootView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                int action = motionEvent.getAction();
                                switch (action) {
                                    case MotionEvent.ACTION_MOVE:
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:
                                        viewHolder.iv_big_emoticon.setBackgroundColor(Color.TRANSPARENT);
                                        if (bigEmoticonPop != null && bigEmoticonPop.isShowing()) {
                                            bigEmoticonPop.dismiss();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                return false;
                            }
                        });

                        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {}
                                if (emoticonClickListener != null) {
                                    // Reported as a big-image click, always with isDelBtn false.
                                    emoticonClickListener.onEmoticonClick(emoticonImageEntity, Constants.EMOTICON_CLICK_BIGIMAGE, false);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    }
                }))
                .setIconPath(EmoticonDownloadUtil.getEmoticonParentFile(context).getPath() + "/" + EmoticonDownloadUtil.getNameFromUrl(mAlbumEntity.albumThumbUrl))
                .build());
    }

    /**
     * Uses the constructor at index 0 of the public constructors.
     */
    public static Object newInstance(Class<?> clazz, Object... args) throws Exception {
        return newInstance(clazz, 0, args);
    }

    /**
     * Only public constructors are considered. The args must match the chosen constructor's
     * parameter types in order: a wrong count or type throws IllegalArgumentException, and an
     * index out of range throws ArrayIndexOutOfBoundsException. Failures propagate to the caller.
     */
    public static Object newInstance(Class<?> clazz, int index, Object... args) throws Exception {
        Constructor cs[] = clazz.getConstructors();
        return cs[index].newInstance(args);
    }

    /**
     * Small emoji pages always use EmoticonsRecyclerAdapter as their adapter class.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getDefaultEmoticonPageViewInstantiateItem(EmoticonClickListener onEmoticonClickListener, EmoticonDisplayListener<Object> emoticonDisplayListener){
        return getEmoticonPageViewInstantiateItem(EmoticonsRecyclerAdapter.class, onEmoticonClickListener, emoticonDisplayListener);
    }

    /**
     * The returned listener builds the page view once per page entity and caches it there. Later
     * calls return the cached view, so listeners passed to a later call never reach an
     * already-built page.
     */
    public static PageViewInstantiateListener<EmoticonPageEntity> getBigEmoticonPageViewInstantiateItem(final EmoticonClickListener onEmoticonClickListener, final BigEmoticonDisplayListener<Object> emoticonDisplayListener){
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if(pageEntity.getRootView() == null) {
                    BigEmoticonPageView pageView = new BigEmoticonPageView(container.getContext());
                    pageView.setLines(pageEntity.getLine());
                    pageView.setNumColumns(pageEntity.getRow());
                    // The root view is stored before the adapter is created. If construction
                    // fails, the empty page view is still returned and is never rebuilt.
                    pageEntity.setRootView(pageView);
                    try {
                        // The adapter is constructed with the context, the page entity and the
                        // click listener, in that order; the listener is null when called from
                        // addBigEmoticonPageSetEntity.
                        BigEmoticonsAdapter bigEmoticonsAdapter = (BigEmoticonsAdapter) newInstance(BigEmoticonsAdapter.class, container.getContext(), pageEntity, onEmoticonClickListener);
                        if (emoticonDisplayListener != null) {
                            bigEmoticonsAdapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(bigEmoticonsAdapter);
                    } catch (Exception e) {
                        Log.e("SimpleCommonUtils", "getBigEmoticonPageViewInstantiateItem  failed ! ", e);
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    public static PageViewInstantiateListener<EmoticonPageEntity> getEmoticonPageViewInstantiateItem(Class<?> adapterClass, final EmoticonClickListener onEmoticonClickListener, final EmoticonDisplayListener<Object> emoticonDisplayListener){
        return new PageViewInstantiateListener<EmoticonPageEntity>() {
            @Override
            public View instantiateItem(ViewGroup container, int position, EmoticonPageEntity pageEntity) {
                if(pageEntity.getRootView() == null) {
                    EmoticonPageView pageView = new EmoticonPageView(container.getContext());
                    // The page view is handed to the keyboard singleton's addDeleteView only when
                    // an instance exists; without one, the page is still built.
                    if(XhsEmoticonsKeyBoard.getInstance()!=null)
                        XhsEmoticonsKeyBoard.getInstance().addDeleteView(pageView);
                    pageEntity.setRootView(pageView);
                    try {
                        EmoticonsRecyclerAdapter emoticonsAdapter = (EmoticonsRecyclerAdapter) newInstance(adapterClass,container.getContext(),pageEntity,onEmoticonClickListener);
                        if(emoticonDisplayListener != null) {
                            emoticonsAdapter.setOnDisPlayListener(emoticonDisplayListener);
                        }
                        pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                        // Here lines and columns are set after the adapter is attached, whereas
                        // the big-emoticon page sets them before.
                        pageView.setLines(pageEntity.getLine());
                        pageView.setNumColumns(pageEntity.getRow());
                        // The delete button reports a click with a null item, type 0 and isDelBtn
                        // true.
                        pageView.getSmallEmoticonDelete().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                NBSActionInstrumentation.onClickEventEnter(view, this);
                                try {
                                    AspectExecution.onViewClick(view);
                                } catch (Exception e) {}
                                if(onEmoticonClickListener != null){
                                    onEmoticonClickListener.onEmoticonClick(null, 0, true);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        });
                    } catch (Exception e) {
                        // The log records the page's item count before the stack trace.
                        Log.e("SimpleCommonUtils", "getEmoticonPageViewInstantiateItem  failed ! " + pageEntity.getEmoticonList().size());
                        Log.e("SimpleCommonUtils", "getEmoticonPageViewInstantiateItem  failed ! ", e);
                    }
                }
                return pageEntity.getRootView();
            }
        };
    }

    /**
     * Sends a synthetic DEL key-down straight to the editor's onKeyDown, so it deletes as a
     * backspace would at the cursor. No matching key-up is sent.
     */
    public static void delClick(EditText editText){
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * The text is passed through EmojiFilter.spannableFilter with the view's font height, so
     * inserted emoticon images are sized to the text line.
     */
    public static void spannableEmoticonFilter(TextView textView, String text) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(text);
        // The result is cast back to SpannableStringBuilder; any other Editable type returned
        // would throw ClassCastException.
        stringBuilder = (SpannableStringBuilder) EmojiFilter.spannableFilter(textView.getContext(), stringBuilder, text, EmoticonsKeyboardUtils.getFontHeight(textView));
        textView.setText(stringBuilder);
    }


    /**
     * From API 17 on, the real display height is compared with the height usable by the app. Only
     * heights are compared, both read on every call.
     */
    public static boolean isNavigationBarShow(Activity activity) {
        if (Build.VERSION.SDK_INT >= 17) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            Point sp = new Point();
            Point realSize = new Point();
            display.getRealSize(realSize);

            display.getSize(sp);
            // For example, a real height of 2340 with an app height of 2214 returns true. A bar at
            // the side in landscape reduces only the width, so the heights match and the method
            // returns false.
            return realSize.y != sp.y;
        }
        // On API 14 to 16, a navigation bar is assumed when the device has neither a permanent
        // menu key nor a hardware back key.
        if (Build.VERSION.SDK_INT >= 14) {
            boolean menu = ViewConfiguration.get(activity).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            return !menu && !back;
        } else {
            // Below API 14 the result is simply whether the device reports a back key.
            return KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        }
    }

    /**
     * Holds the small preview popup while it is showing. Touch listeners read it to dismiss on
     * release, and the dismiss listener sets it back to null.
     */
    private static PopupWindow smallEmoticonPop;
    // type 0是 url暂时未用
    private static void showSmallEmoticonPop(Context context, View v,String url, String name, int resId, int type) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_small_emoticon_bubble,null,false);
        // Each call creates a new window and overwrites the field.
        smallEmoticonPop = new PopupWindow();
        smallEmoticonPop.setContentView(contentView);
        smallEmoticonPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        smallEmoticonPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView iv_small_emoticon_bubble = (ImageView) contentView.findViewById(R.id.iv_small_emoticon_bubble);
        TextView tv_small_emoticon_bubble = (TextView) contentView.findViewById(R.id.tv_small_emoticon_bubble);
        if(type == 0){
            try {
                ImageLoader.getInstance(context).displayImage(url, iv_small_emoticon_bubble);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else if(type == 1) {
            // The anchor's current drawable is reused when it has one. resId is used only when the
            // anchor has no drawable or is not an ImageView.
            if(v instanceof ImageView){
                Drawable drawable = ((ImageView) v).getDrawable();
                if(drawable == null){
                    iv_small_emoticon_bubble.setImageResource(resId);
                }else{
                    iv_small_emoticon_bubble.setImageDrawable(((ImageView) v).getDrawable());
                }
            }else{
                iv_small_emoticon_bubble.setImageResource(resId);
            }
        }
        // An empty name hides the label, so the bubble shows only the image.
        if(TextUtils.isEmpty(name)){
            tv_small_emoticon_bubble.setVisibility(View.GONE);
        }else {
            tv_small_emoticon_bubble.setVisibility(View.VISIBLE);
            tv_small_emoticon_bubble.setText(name);
        }

        // measure(0,0) passes UNSPECIFIED specs in both directions, so the content reports its
        // natural size, which is needed to center the popup before it is shown.
        contentView.measure(0,0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];

        // A background drawable combined with outside-touchable lets a tap outside the popup
        // dismiss it.
        smallEmoticonPop.setBackgroundDrawable(new ColorDrawable());
        smallEmoticonPop.setFocusable(true);
        smallEmoticonPop.setOutsideTouchable(true);
        smallEmoticonPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                smallEmoticonPop = null;
            }
        });

        v.getLocationOnScreen(location);
        // With clipping off, the popup may extend past the screen edge instead of being pushed
        // back inside.
        smallEmoticonPop.setClippingEnabled(false);
        // x centers the popup on the anchor: with the anchor at 100 and 60 wide and the popup 120
        // wide, x = 100+30-60 = 70. In y, height*5/3 multiplies first: with a 60-high anchor at
        // 800 and a 150-high popup, y = 800-150+100 = 750.
        smallEmoticonPop.showAtLocation(v, Gravity.NO_GRAVITY, location[0]+v.getWidth()/2-width/2, location[1]-height+ v.getHeight()*5/3);
    }

    /**
     * Same lifecycle as smallEmoticonPop: set on long press, dismissed on touch release, and
     * nulled by its dismiss listener.
     */
    private static PopupWindow bigEmoticonPop;
    private static void showBigEmoticonPop(Context context, View v, File file, int position) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.view_big_emoticon_bubble,null,false);
        bigEmoticonPop = new PopupWindow();
        bigEmoticonPop.setContentView(contentView);
        bigEmoticonPop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        bigEmoticonPop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout ll_big_emoticon_bubble = contentView.findViewById(R.id.ll_big_emoticon_bubble);
        // position%4 follows the 4-column album grid: column 0 gets the left bubble, column 3 the
        // right bubble, and columns 1 and 2 the middle one. For example, position 7 gives 3
        // (right) and position 4 gives 0 (left).
        switch(position%4){
            case 0:
                ll_big_emoticon_bubble.setBackgroundResource(R.drawable.icon_big_emoticon_bubble_left);
                break;
            case 3:
                ll_big_emoticon_bubble.setBackgroundResource(R.drawable.icon_big_emoticon_bubble_right);
                break;
            default:
                ll_big_emoticon_bubble.setBackgroundResource(R.drawable.icon_big_emoticon_bubble_mid);
                break;
        }

        ImageView iv_big_emoticon_bubble = (ImageView) contentView.findViewById(R.id.iv_big_emoticon_bubble);
        // Glide loads the file asynchronously into the bubble. DiskCacheStrategy.RESOURCE caches
        // only the decoded, transformed result, not the source data.
        RequestBuilder<Drawable> rb = Glide.with(context).load(file).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        rb.into(iv_big_emoticon_bubble);

        contentView.measure(0,0);
        int width = contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];

        bigEmoticonPop.setBackgroundDrawable(new ColorDrawable());
        bigEmoticonPop.setFocusable(true);
        bigEmoticonPop.setOutsideTouchable(true);
        bigEmoticonPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bigEmoticonPop = null;
            }
        });
        v.getLocationOnScreen(location);
        // x centers the popup on the anchor. y places the popup's bottom a quarter of the anchor's
        // height below its top, for example with the top at 600, popup height 300 and anchor
        // height 200, y = 600-300+50 = 350.
        bigEmoticonPop.showAtLocation(v,
                Gravity.NO_GRAVITY,
                location[0]+v.getWidth()/2-width/2,
                location[1]-height+ v.getHeight()/4);
    }
}
