package com.bradazo.camera;

/** The picker's camera screen: the app's square camera, under the picker's package. */
public class CameraActivity extends com.calrero.widget.camera.CameraActivity {
}
