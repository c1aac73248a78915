/*
 * Builds a MultipartEntity for uploading images given as file paths or Uri strings. Both
 * constructors run init at once, so getReqEntity returns a filled entity right after construction.
 * For each image, the size and pixel dimensions decide whether the original bytes are sent or a
 * re-decoded, possibly subsampled copy. Each image then adds a "files" part plus suffix, width and
 * height parts, and one "bucket" part follows them all. Values in the parts map override the
 * defaults of those extra parts, and a Throwable during init marks the entity with an error flag.
 */
package com.calrero.swift.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;

import com.google.common.io.ByteStreams;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class UploadImageItem {

	/**
	 * Holds the application context, so no Activity is kept alive by this object.
	 */
	private Context context;
	private String[] mImages;
	private Config mConfig;
	MultipartEntity reqEntity;
	/**
	 * Overrides for the extra part values; the second constructor replaces this map, and a null
	 * map falls back to the defaults.
	 */
	private Map<String	, String> parts = new HashMap<String, String>();
	private boolean uploadSrc;


	public UploadImageItem(Context context, String[] images) {
		this.context = context.getApplicationContext();
		this.mImages = images;
		init();
	}

	public UploadImageItem(Context context, String[] images, boolean uploadSrc, Map<String	, String> parts) {
		this.context = context.getApplicationContext();
		this.mImages = images;
		this.parts = parts;
		this.uploadSrc = uploadSrc;
		init();
	}

	public MultipartEntity getReqEntity() {
		return reqEntity;
	}

	protected void init() {
		// Config has a private constructor, so the defaults come only from its field initializers:
		// 1440 by 2560 target, 3 MiB file limit and isForceBitmapSize false.
		if(mConfig == null) mConfig = new Config();
		try {
			reqEntity = new MultipartEntity();

			// A null images array adds no files, but the bucket part is still added.
			for(int i = 0 ; mImages != null && i < mImages.length; i++) {
				String path = mImages[i];
				if (StringUtils.isBlank(path)) continue;
				File file = new File(path);
				if(file.isFile()) {
					// On Android 10 and newer, a local file is also read through the
					// ContentResolver by a file Uri; older versions use the path-based route.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						Uri uri = Uri.fromFile(file);
						initUri(uri);
					} else {
						initNormal(path);
					}
				} else {
					// A path that is not a plain file is treated as a Uri string and opened
					// through the ContentResolver.
					Uri uri = Uri.parse(path);
					initUri(uri);
				}
			}
			checkParts
					("bucket", "c_common", true);

		} catch (Throwable e) {
			e.printStackTrace();
			reqEntity.setError(true);
		}
	}

	private void checkParts(String key, String defValue, boolean hasValue) {
		// Uses the caller's value only when the key is present with a non-null value; otherwise
		// the default is sent.
		if (parts != null && parts.containsKey(key) && parts.get(key) != null) {
			reqEntity.addPart(key, Objects.requireNonNull(parts.get(key)), hasValue);
		} else {
			reqEntity.addPart(key, defValue, hasValue);
		}
	}

	private void initUri(Uri uri) {
		InputStream inputStream = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
			// available() may count only what a provider's stream has ready, so the whole stream is
			// read and its length is the size.
			byte[] bt = ByteStreams.toByteArray(inputStream);
			int available = bt.length;
			BitmapFactory.Options opt = new Options();
			opt.inJustDecodeBounds = true;
			// A bounds-only decode fills outWidth and outHeight without allocating pixels; they
			// are -1 when the bytes cannot be decoded.
			NBSBitmapFactoryInstrumentation.decodeByteArray(bt, 0, available, opt);
			int bitmapSize = opt.outHeight * opt.outWidth;
			// The stream is closed early because all its bytes are in memory; close in finally
			// runs again and tolerates this.
			close(inputStream);
			//图片不用压缩
			boolean isUploadSrc = mConfig.isForceBitmapSize ? ((uploadSrc || (available < mConfig.COMPRESS_FILE_SIZE && bitmapSize < mConfig.COMPRESS_BITMAP_SIZE)))
							: (uploadSrc || (available < mConfig.COMPRESS_FILE_SIZE));
			// The original is sent when uploadSrc is set or it is under 3 MiB (3,145,728 bytes).
			// With isForceBitmapSize the pixel count must also be under 1440 × 2560 = 3,686,400.
			if (!isUploadSrc) {
				// Reopens the Uri, since the first stream is used up; a failed compression yields
				// null bytes.
				bt = compressInMemory(context, uri, opt.outWidth, opt.outHeight);
			}
			// Dimensions come from the bytes actually sent, so null bytes give 0 by 0.
			int[] i = imgInfo(bt);
			reqEntity.addPart("files",System.currentTimeMillis()+ ".jpg",bt);
			checkParts("suffix", "jpg", false);
			checkParts("width", i[0] + "", false);
			checkParts("height", i[1] + "", false);

		} catch (Exception e) {
		} finally {
			close(inputStream);
		}
	}
	private void initNormal(String path) {
		Uri uri = Uri.parse(path);
		String filePath = uri.getPath();
		File file = new File(filePath);
		if(file.isFile()) {
			int[] i = imgInfo(filePath);
			byte[] bt = null;
			boolean isUploadSrc = true;

			// isUploadSrc returns true when the file is small enough, so the original file is sent
			// unchanged.
			if (uploadSrc || isUploadSrc(file)) {
				isUploadSrc = true;
			} else {
				isUploadSrc = false;
				bt = compressInMemory(file);
				// Width and height are re-read from the compressed bytes, since subsampling
				// changes them.
				i = imgInfo(bt);
			}
			//如果是上传文件本身，直接放file就行
			if (isUploadSrc) {
				// Sends the file itself with an image/jpg type, whatever the real format is.
				reqEntity.addPart(
						"files",
						file,
						"image/jpg");
			} else {
				reqEntity.addPart("files",System.currentTimeMillis()+ ".jpg",bt);
			}
			checkParts("suffix", "jpg", false);
			checkParts("width", i[0] + "", false);
			checkParts("height", i[1] + "", false);
		}
	}

    /**
     * Returns true when the file is under 3,145,728 bytes, and, with isForceBitmapSize, also under
     * 3,686,400 pixels; a 2,000,000-byte file passes, while a 4,000,000-byte file does not.
     */
    private boolean isUploadSrc(File file) {
		boolean isUploadSrc;
		Options o = new Options();
		o.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), o);
		int bitmapSize = o.outHeight * o.outWidth;
		//图片不用压缩
		if (mConfig.isForceBitmapSize) {
			isUploadSrc = !(file.length() < mConfig.COMPRESS_FILE_SIZE && bitmapSize < mConfig.COMPRESS_BITMAP_SIZE);
		} else {
			isUploadSrc = !(file.length() < mConfig.COMPRESS_FILE_SIZE);
		}
		return !isUploadSrc;
    }

	/**
	 * Images above 3,686,400 pixels are decoded subsampled, others in full, then
	 * FileUtils.bmpToByteArray encodes the bitmap with the file-size limit; any failure is logged
	 * and null is returned.
	 */
	private byte[] compressInMemory(File file) {
		long currentTimeMillis = System.currentTimeMillis();
		Bitmap resultBmp;
		byte[] bt = null;
		try {
			Options opts = new Options();
			opts.inJustDecodeBounds = true;
			NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath(), opts);
			int bitmapSize = opts.outHeight * opts.outWidth;
			if (bitmapSize > mConfig.COMPRESS_BITMAP_SIZE) {
				resultBmp = getSampleImage(file.getAbsolutePath(), opts.outWidth, opts.outHeight);

			} else {
				resultBmp = NBSBitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
			}
			bt = FileUtils.bmpToByteArray(resultBmp, mConfig.COMPRESS_FILE_SIZE);
		} catch (Throwable e) {
			LogUtils.e(e.getMessage());
		}
		LogUtils.d("compressInMemory()  time =  " + (float)(System.currentTimeMillis() - currentTimeMillis) / 1000 + " s");
		return bt;
	}

	/**
	 * Width and height come from the caller's bounds pass, so the stream is read only once here.
	 */
	private byte[] compressInMemory(Context context, Uri uri, int width, int height) {

		long currentTimeMillis = System.currentTimeMillis();
		Bitmap resultBmp;
		InputStream inputStream = null;
		byte[] bt = null;
		try {
			inputStream = context.getContentResolver().openInputStream(uri);
			int bitmapSize = width * height;
			if (bitmapSize > mConfig.COMPRESS_BITMAP_SIZE) {
				resultBmp = getSampleImage(inputStream, width, height);
			} else {
				resultBmp = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
			}
			bt = FileUtils.bmpToByteArray(resultBmp, mConfig.COMPRESS_FILE_SIZE);
		} catch (Throwable e) {
			LogUtils.e(e.getMessage());
		} finally {
			close(inputStream);
		}
		LogUtils.d("compressInMemory()  time =  " + (float)(System.currentTimeMillis() - currentTimeMillis) / 1000 + " s");
		return bt;
	}

	/**
	 * 获取缩略图
	 */
	private Bitmap getSampleImage(String path, int w, int h) {
		float size1, size2;
		//计算宽高
		if ((mConfig.isVertical && h > w) || (!mConfig.isVertical && w > h)){
			size1 = mConfig.HEIGHT;
			size2 = mConfig.WIDTH;
		} else {
			size1 = mConfig.WIDTH;
			size2 = mConfig.HEIGHT;
		}
		int inSampleSize;
		if (mConfig.isForceBitmapSize) {
			// A 4000 by 3000 landscape image with isVertical true gives max(4000/2560, 3000/1440)
			// = max(1.56, 2.08), truncated to 2.
			inSampleSize = (int) Math.max(w / size2, h / size1);
		} else {
			// A 4000 by 3000 image gives 12,000,000 / 3,686,400 = 3.26, truncated to 3;
			// BitmapFactory rounds a sample size down to a power of two, so 2 is used.
			inSampleSize = (int)((double)(w * h) / (double)mConfig.COMPRESS_BITMAP_SIZE);
		}
		// Truncation gives 0 for images near the threshold, so the factor is raised to 1.
		if(inSampleSize <= 0)
			inSampleSize = 1;
		Options opts = new Options();
		opts.inSampleSize = inSampleSize;
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(path,opts);
		LogUtils.d("getSampleImage()  in sample size =  " + inSampleSize);
		return bitmap;
	}

	private Bitmap getSampleImage(InputStream stream, int w, int h) {
		float size1, size2;
		//计算宽高
		if ((mConfig.isVertical && h > w) || (!mConfig.isVertical && w > h)){
			size1 = mConfig.HEIGHT;
			size2 = mConfig.WIDTH;
		} else {
			size1 = mConfig.WIDTH;
			size2 = mConfig.HEIGHT;
		}
		int inSampleSize;
		if (mConfig.isForceBitmapSize) {
			inSampleSize = (int) Math.max(w / size2, h / size1);
		} else {
			// Unlike the path version, this halves and rounds: 12,000,000 / 3,686,400 / 2 = 1.63,
			// rounded to 2.
			inSampleSize = (int)Math.round((double)(w * h) / (double)mConfig.COMPRESS_BITMAP_SIZE / 2D);
		}
		if(inSampleSize <= 0)
			inSampleSize = 1;
		Options opts = new Options();
		opts.inSampleSize = inSampleSize;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(stream,null,opts);
		LogUtils.d("getSampleImage()  in sample size =  " + inSampleSize);
		return bitmap;
	}

	/**
	 * Returns width and height, 0 by 0 when the path is not a file and -1 when it cannot be
	 * decoded.
	 */
	private int[] imgInfo(String path) {
		int[] size = new int[2];
		try {
			File file = new File(path);
			if (file.isFile()) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				NBSBitmapFactoryInstrumentation.decodeFile(path, op);
				size[0] = op.outWidth;
				size[1] = op.outHeight;
			}

		} catch (Throwable e)
		{
			LogUtils.e(e.getMessage());
		}
		return size;
	}

	/**
	 * Null bytes give 0 by 0 without decoding.
	 */
	private int[] imgInfo(byte[] arrayBytes) {
		int[] size = new int[2];
		try {
			if(arrayBytes != null) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				op.inJustDecodeBounds = true;
				NBSBitmapFactoryInstrumentation.decodeByteArray(arrayBytes, 0, arrayBytes.length, op);
				size[0] = op.outWidth;
				size[1] = op.outHeight;
			}

		} catch (Exception e)
		{
			LogUtils.e(e.getMessage());
		}
		return size;
	}


	/**
	 * Ignores null and any error on close, which lets initUri close the same stream twice.
	 */
	private static void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

	//参数
	public static class Config {

		/**
		 * COMPRESS_BITMAP_SIZE is computed from HEIGHT and WIDTH at initialization, so it must
		 * stay declared after them to get 3,686,400 rather than 0.
		 */
		private Config() {}

		//目标宽
		private float WIDTH = 1440;
		//目标高
		private float HEIGHT = 2560;
		//文件大小阈值，小于3M不使用压缩
		private int COMPRESS_FILE_SIZE = 3 * 1024 * 1024;
		//像素数阈值，小于此值不使用压缩
		private double COMPRESS_BITMAP_SIZE = HEIGHT * WIDTH;
		//为true时竖图以HEIGHT为长边参考，否则横图以HEIGHT为长边参考
		private boolean isVertical = true;
		//为true时同时检查像素数，并按目标宽高计算采样率
		private boolean isForceBitmapSize;

	}
}
