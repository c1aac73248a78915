/*
 * Keeps image message sizing rules as static state: maximum and minimum width and height,
 * screen-width factors that recompute those bounds, a clamped percentage, and drawable ids for the
 * error and loading images. Every value is static, so the singleton instance carries no state of
 * its own. The factor setters read the screen width at the moment they are called.
 */
package com.calrero.emchat.wrapper.bean.uiconfig;

import com.calrero.commtool.ScreenUtils;
import com.calrero.emchat.wrapper.R;

public class ImageMessageConfig  extends BaseConfig{
    
    private static ImageMessageConfig imageMessageConfig = new ImageMessageConfig();
    
    /**
     * The factor setters below recompute these bounds from the screen width; the defaults apply
     * until one of those setters runs.
     */
    private static int IMG_MAX_W = 300;
    private static int IMG_MAX_H = 350;
    private static int IMG_MIN_W = 150;
    private static int IMG_MIN_H = 150;
    private static float imgBigWidthAndHeightWithScreenFactor = 0.47f;
    /**
     * Zero by default, which the small-factor setter treats as no factor, so it falls back to half
     * of IMG_MAX_W.
     */
    private static float imgSmallWidthAndHeightWithScreenFactor = 0.0f;
    private static float imgWidthAndHeightPrecent = 0.3f;
    
    private static int img_err = R.drawable.img_error;
    private static int img_load = R.drawable.feed_list_img_big_bkg;
    
    private ImageMessageConfig() {
	}

	public static synchronized ImageMessageConfig getInstance(){
    	if(imageMessageConfig == null){
    		imageMessageConfig = new ImageMessageConfig();
    	}
    	return imageMessageConfig;
    }
    
    public static float getImgWidthAndHeightPrecent() {
		return imgWidthAndHeightPrecent;
	}

	public static  int getImgMaxW() {
		return IMG_MAX_W;
	}

	public static  int getImg_err() {
		return img_err;
	}

	

	public static  int getImgMaxH() {
		return IMG_MAX_H;
	}

	public static int getImgMinW() {
		return IMG_MIN_W;
	}

	public static  int getImgMinH() {
		return IMG_MIN_H;
	}

	public static void setImgMinH(int mImgMinH) {
		IMG_MIN_H = mImgMinH;
	}

	public static void setImg_err(int img_err) {
		ImageMessageConfig.img_err = img_err;
	}

	public static int getImg_load() {
		return img_load;
	}

	public static void setImg_load(int img_load) {
		ImageMessageConfig.img_load = img_load;
	}
	

	/**
	 * Clamps the value to the range 0.05 to 0.5: for example, 0.8 is stored as 0.5 and 0.01 as
	 * 0.05. NaN passes both checks and is stored as is.
	 */
	public static void setImgWidthAndHeightPrecent(float imgWidthAndHeightPrecent) {
		if(imgWidthAndHeightPrecent > 0.5f){
			imgWidthAndHeightPrecent = 0.5f;
		}else if(imgWidthAndHeightPrecent < 0.05f){
			imgWidthAndHeightPrecent = 0.05f;
		}
		ImageMessageConfig.imgWidthAndHeightPrecent = imgWidthAndHeightPrecent;
	}

	public static float getImgBigWidthAndHeightWithScreenFactor() {
		return imgBigWidthAndHeightWithScreenFactor;
	}

	public static float getImgSmallWidthAndHeightWithScreenFactor() {
		return imgSmallWidthAndHeightWithScreenFactor;
	}

	/**
	 * Stores the factor as given even when it is out of range; only the minimum sizes depend on
	 * the check below.
	 */
	public static void setImgSmallWidthAndHeightWithScreenFactor(float imgSmallWidthAndHeightWithScreenFactor) {
		ImageMessageConfig.imgSmallWidthAndHeightWithScreenFactor = imgSmallWidthAndHeightWithScreenFactor;
		int windowWidth = ScreenUtils.getScreenWidth();
		// Uses the factor only when it is above zero and below the big factor. With a screen width
		// of 1080 and a factor of 0.2, both minimums become 216, because the cast truncates.
		if(ImageMessageConfig.imgSmallWidthAndHeightWithScreenFactor > 0.0f && ImageMessageConfig.imgSmallWidthAndHeightWithScreenFactor < imgBigWidthAndHeightWithScreenFactor){
			IMG_MIN_H = IMG_MIN_W = (int) (windowWidth * ImageMessageConfig.imgSmallWidthAndHeightWithScreenFactor);
			
		}else{
			 // Otherwise, both minimums become half the current maximum width, so 300 gives 150.
			 // Set the big factor first so that this uses the new maximum.
			 IMG_MIN_H = IMG_MIN_W =  IMG_MAX_W/2;
		}
	}

	public static void setImgBigWidthAndHeightWithScreenFactor(float imgBigWidthAndHeightWithScreenFactor) {
		ImageMessageConfig.imgBigWidthAndHeightWithScreenFactor = imgBigWidthAndHeightWithScreenFactor;
		int windowWidth = ScreenUtils.getScreenWidth();
		// A factor of zero or below still gets stored but leaves both maximums unchanged. Both
		// maximums derive from the screen width, so the bound is square: a factor of 0.47 on a
		// width of 1080 gives 507 for each. The minimums are not recomputed here.
		if(ImageMessageConfig.imgBigWidthAndHeightWithScreenFactor > 0.0f){
			IMG_MAX_W = (int) (windowWidth * ImageMessageConfig.imgBigWidthAndHeightWithScreenFactor);
			IMG_MAX_H = (int) (windowWidth * ImageMessageConfig.imgBigWidthAndHeightWithScreenFactor);
		}
	}
    
    
    
}
