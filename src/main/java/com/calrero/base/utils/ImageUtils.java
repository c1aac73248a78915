/*
 * Checks image URLs against known image-domain prefixes and downloads bitmaps through Glide,
 * either blocking or into a CustomTarget. Both download paths run checkUrl, then checkUrlIsEmpty,
 * then dealUrl, and only then call Glide. Also converts bitmaps to PNG bytes or Base64 text, and
 * saves a bitmap as a JPEG under DCIM/Camera and into the media store.
 */
package com.calrero.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.calrero.base.constant.BaseUrlConstants;
import com.calrero.permission.LPPermission;
import com.calrero.permission.Permission;
import com.calrero.swift.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public class ImageUtils {
	
	/**
	 * Waits for the download to finish, so it blocks the calling thread. A rejected URL and any
	 * exception during the download or the decode both give null.
	 */
	public static Bitmap downloadImageSync(Context context, String imageUrl){
		//imageUrl 无效时直接 return null
		if (!checkUrl(imageUrl)){
			return null;
		}
		if (checkUrlIsEmpty(imageUrl)){
		    return null;
        }
        if (imageUrl != null) {
            try {
                imageUrl = dealUrl(imageUrl);
                File file = Glide.with(context)
                        .load(getGlideUrl(imageUrl))
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                        .get();
                String filePath = file.getAbsolutePath();
                Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(filePath);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
	
	private static String dealUrl(String url){
	    if (!isURL(url)){
	        return "";
        }
		if (TextUtils.isEmpty(url)){
			return "";
		} else {
			url = url.trim();
			if (url.contains(" ")){
				url = url.replace(" ", "%20");
			}
			return url;
		}
	}
	
	
	/**                                                                  
	 * 判断是否是URL                                                       
	 *                                                                   
	 * @param str url                                                    
	 * @return true是URL，false不是                                         
	 */                                                                  
	private static boolean isURL(String str) {                                          
		// Any exception while parsing the URL is logged and turns the result into false.
		boolean urlFlag = true;                                          
		try {
			new URL(str).toString();
		} catch (Exception e) {
			LogUtils.e("Exception:" + e.toString());
			urlFlag = false;
		}
		return urlFlag;
	}
	
	private static boolean checkUrl(String imgUrl){
		if (TextUtils.isEmpty(imgUrl)){
			return false;
		}
		boolean isValid = true;
		// Only the first matching prefix is checked, so a longer prefix must come before any
		// shorter prefix that it begins with. A URL that matches no prefix passes.
		if (imgUrl.startsWith(BaseUrlConstants.IMG_DOMAIN_BIG)){
			isValid = checkLen(imgUrl, BaseUrlConstants.IMG_DOMAIN_BIG);
		} else if (imgUrl.startsWith(BaseUrlConstants.IMG_DOMAIN_MIDDLE)){
			isValid = checkLen(imgUrl, BaseUrlConstants.IMG_DOMAIN_MIDDLE);
		} else if (imgUrl.startsWith(BaseUrlConstants.IMG_DOMAIN_HUGE)){
			isValid = checkLen(imgUrl, BaseUrlConstants.IMG_DOMAIN_HUGE);
		} else if (imgUrl.startsWith(BaseUrlConstants.IMG_DOMAIN_120)){
			isValid = checkLen(imgUrl, BaseUrlConstants.IMG_DOMAIN_120);
		} else if (imgUrl.startsWith(BaseUrlConstants.sCompanyUrl180x90)){
			isValid = checkLen(imgUrl, BaseUrlConstants.sCompanyUrl180x90);
		} else if (imgUrl.startsWith(BaseUrlConstants.IMG_DOMAIN_NORMAL)){
			isValid = checkLen(imgUrl, BaseUrlConstants.IMG_DOMAIN_NORMAL);
		} else if (imgUrl.startsWith(BaseUrlConstants.userUpBreviaryphotoUrl)){
			isValid = checkLen(imgUrl, BaseUrlConstants.userUpBreviaryphotoUrl);
		} else if (imgUrl.startsWith(BaseUrlConstants.userUpBreviaryphotoMega)){
			isValid = checkLen(imgUrl, BaseUrlConstants.userUpBreviaryphotoMega);
		} else if (imgUrl.startsWith(BaseUrlConstants.IMG_DOMAIN)){
			isValid = checkLen(imgUrl, BaseUrlConstants.IMG_DOMAIN);
		}

		return isValid;
	}

	/**
	 * 检查加载图片的url是否正确
	 */
	private static boolean checkLen(String imgUrl, String imgDomain){
		// The part after the domain is rejected when it is empty, is exactly "null", or begins
		// with "*". For example, domain + "a.jpg" passes and domain + "null" fails.
		String subStr = imgUrl.substring(imgDomain.length(), imgUrl.length());
		if (TextUtils.isEmpty(subStr)){
			return false;
		}
		if ("null".equals(subStr)){
			return false;
		}
		return !subStr.startsWith("*");
	}

	/**
	 * 检查图片url在图片域名之后是否为空
	 */
	public static boolean checkUrlIsEmpty(String url){
		// Example: IMG_DOMAIN + "abc" gives true, while IMG_DOMAIN + "abc.png" gives false.
		if (!TextUtils.isEmpty(url) && url.contains(BaseUrlConstants.IMG_DOMAIN)){
			url =  url.replace(BaseUrlConstants.IMG_DOMAIN, "");
			return !url.contains(".");
		} else {
			return false;
		}
	}
	
	/**
	 * Bitmap 转 String
	 */
	public static String bitmapToString(Bitmap bitmap){
		if (bitmap == null){
			return "";
		}
		byte[] bytes = bitmap2Bytes(bitmap);
		if (bytes == null || bytes.length == 0){
			return "";
		}
		// NO_WRAP produces a single line without line breaks. The bytes are PNG, and for PNG the
		// quality of 100 has no effect.
		String result = Base64.encodeToString(bytes, Base64.NO_WRAP);
		if (TextUtils.isEmpty(result)){
			return "";
		} else {
			return result.replaceAll("\r\n","").replaceAll("\r","").replaceAll("\n","");
		}
	}
	
	public static byte[] bitmap2Bytes(Bitmap bm) {
		return bitmap2Bytes(bm, Bitmap.CompressFormat.PNG, 100);
	}

	public static byte[] bitmap2Bytes(Bitmap bm, Bitmap.CompressFormat format, int quality) {
		if (bm == null){
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The return value of compress is not checked, so a failed compress returns whatever bytes
		// were written, which may be none.
		bm.compress(format, quality, baos);
		return baos.toByteArray();
	}
	
	/**
	 * 保存图片到图库
	 */
	@SuppressLint("SdCardPath")
	public static Uri saveBmp2Gallery(Context context , Bitmap bmp, String picName) {
        // Writes a JPEG at quality 100 to DCIM/Camera/picName.jpg, also inserts the bitmap through
        // MediaStore.insertImage, and broadcasts a media scan of the file. The returned Uri is
        // built before the file is written, so it is returned even when a later step throws.
        String fileName = null;
        //系统相册目录
        String galleryPath= Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator +"Camera"+ File.separator;
        
        Uri contentUri = null ;
        // 声明文件对象
	    File file = null;
	    // 声明输出流
	    FileOutputStream outStream = null;
        try {
            // 以picName为名称的文件对象
            file = new File(galleryPath, picName + ".jpg");
            if (Build.VERSION.SDK_INT >= 24) {
            	contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            }else {
            	contentUri = Uri.fromFile(file);
            }
            
            // 获得文件路径
            fileName = file.toString();
            // 获得输出流
            outStream = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            MediaStore.Images.Media.insertImage(context.getContentResolver(), bmp, fileName, "calrero share image");
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file); 
            intent.setData(uri);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            // The stream is closed here even when compress or insertImage throws.
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return contentUri;
    }

	public static void downloadBitmapforImageView(Context context, String imageUrl, CustomTarget target){
		// A rejected URL returns without ever calling the target.
		if (!checkUrl(imageUrl)){
			return;
		}
		if (checkUrlIsEmpty(imageUrl)){
			return;
		}

		imageUrl = dealUrl(imageUrl);
		RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(getGlideUrl(imageUrl));
		// Disk caching of everything is switched on only while storage permission is granted;
		// otherwise Glide's default strategy applies.
		if (LPPermission.hasPermission(context, Permission.STORAGE)){
			requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
		}
		requestBuilder.into(target);
	}

	/**
	 * 返回交给 Glide 加载的url，目前直接返回原url
	 *
	 * @param url url
	 * @return url
	 */
	private static String getGlideUrl(String url) {
		return url;
	}


}
