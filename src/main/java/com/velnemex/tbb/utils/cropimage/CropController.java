/*
 * Drives an image-cropping screen: it holds the current bitmap, loads it into a CropImageView,
 * runs face detection and produces a 250×250 crop that can be saved as a JPEG. Slow steps run on a
 * new thread through runInBackground, which sends the messages the code labels start and stop
 * loading around the work. View changes run inside handler.post blocks while the worker waits on a
 * CountDownLatch, so each step finishes before the next begins. Controller and view share state:
 * the view reads hasFace and cropDone and writes selectedHighlight.
 */
package com.velnemex.tbb.utils.cropimage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.os.Handler;

import com.velnemex.tbb.utils.AppHelper;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

public class CropController {
	
	private Handler handler;
	private Context context;
	private Bitmap bitmap;
	private CropImageView highlightView;
	public boolean hasFace;
	public boolean cropDone;
	public CropHighlight selectedHighlight;
	
	/**
	 * Registers itself with the view through setCropImage, so the view's touch handling can read
	 * cropDone and hasFace from this controller.
	 */
	public CropController(Context context, 
			CropImageView highlightView, 
			Handler handler) {
		this.context = context;
		this.highlightView = highlightView;
		this.highlightView.setCropImage(this);
		this.handler = handler;
	}
	
	/**
	 * Setting a bitmap immediately starts the background load-and-detect pass.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		
		loadAndDetectFaces();
	}
	
	public void rotate(final float angle) {
		if (((Activity) context).isFinishing()) {
			return;
		}
		
		runInBackground("loading...", new Runnable() {
				public void run() {
					final CountDownLatch latch = new CountDownLatch(1);
					handler.post(new Runnable() {
						public void run() {
							try {
								Matrix matrix = new Matrix();
							    matrix.setRotate(angle);
							    Bitmap b = Bitmap.createBitmap(
							    		bitmap, 
							    		0, 
							    		0, 
							    		bitmap.getWidth(), 
							    		bitmap.getHeight(), 
							    		matrix, 
							    		false);
						    	bitmap = b;
						    	// loadBitmap replaces the view's highlights with one fresh
						    	// centered square, so index 0 is that new highlight, which becomes
						    	// the focused selection.
						    	highlightView.loadBitmap(b);
						    	if (highlightView.highlights.size() > 0)
						    	{
						    		selectedHighlight = highlightView.highlights.get(0);
						    		selectedHighlight.setFocus(true);
						    	}
						    	
							} catch (Exception e) {
								e.printStackTrace();
							}
							latch.countDown();
						}
					});
					
					try {
						// Blocks the worker until the posted block has run; an interrupt is
						// rethrown unchecked, which still reaches LoadingTask's finally and its
						// stop message.
						latch.await();
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					}
				}
			}, handler);
	}
	
	private void loadAndDetectFaces() {
		if (((Activity) context).isFinishing()) {
			return;
		}

		runInBackground("loading...", new Runnable() {
			public void run() {
				final CountDownLatch latch = new CountDownLatch(1);
				// Captures the bitmap as it was when the worker started; if the field was
				// reassigned in between, the captured one is shown and kept, and the newer field
				// value is recycled.
				final Bitmap b = bitmap;
				handler.post(new Runnable() {
					public void run() {
						if (b != bitmap && b != null) {
							highlightView.setBaseBitmap(b, true);
							bitmap.recycle();
							bitmap = b;
						}
						// Centers only while the view is at its base scale of 1.
						if (highlightView.getScale() == 1F) {
							highlightView.center(true, true);
						}
						latch.countDown();
					}
				});
				try {
					latch.await();
				} catch (InterruptedException e) {
					throw new RuntimeException(e);
				}
				// Detection runs on this worker thread after the view update has finished, and it
				// posts its highlight creation back to the handler.
				faceDetectTask.run();
			}
		}, handler);
	}
	
	/**
	 * One Runnable instance whose fields (scale, matrix, faces, faceCount) carry over between
	 * runs.
	 */
	Runnable faceDetectTask = new Runnable() {
		float scale = 1;
		Matrix matrix;
		// Array capacity of three caps the number of faces a detection can report.
		FaceDetector.Face[] faces = new FaceDetector.Face[3];
		int faceCount;
		
		private void createHighlight() {
	    	CropHighlight hl = new CropHighlight(highlightView);
	    	int width = bitmap.getWidth();
	        int height = bitmap.getHeight();

	        Rect imageRect = new Rect(0, 0, width, height);

	        // make the default size about 4/5 of the width or height
	        int cropWidth = Math.min(width, height) * 4 / 5;

	        // Centers the square; for example, a 1000×600 bitmap gives cropWidth 480, x 260 and y
	        // 60.
	        int x = (width - cropWidth) / 2;
	        int y = (height - cropWidth) / 2;

	        RectF cropRect = new RectF(x, y, x + cropWidth, y + cropWidth);
			// Uses the image matrix captured at the start of run.
			hl.setup(matrix, imageRect, cropRect, false, true);
			highlightView.setHighlight(hl);
		}
		
		private Bitmap createScaledBitmap() {
			if (bitmap == null) {
				return null;
			}
			// Detection uses a copy at most 256 pixels wide: a 1024-wide bitmap gets scale 0.25,
			// which run then inverts to 4.
			scale = 1;
			if (bitmap.getWidth() > 256) {
				scale = 256F / bitmap.getWidth();
			}
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			Bitmap b = 
				Bitmap.createBitmap(
						bitmap, 
						0, 
						0, 
						bitmap.getWidth(), 
						bitmap.getHeight(), 
						matrix, 
						true);
			return b;
		}

		public void run() {
			matrix = highlightView.getImageMatrix();
			Bitmap faceBmp = createScaledBitmap();
			scale = 1f / scale;
			if (faceBmp != null) {
				FaceDetector faceDetector = new FaceDetector(faceBmp.getWidth(), faceBmp.getHeight(), faces.length);
				faceCount = faceDetector.findFaces(faceBmp, faces);
			}
			// With an identity matrix createBitmap can hand back the source itself, so only a
			// separate copy is recycled.
			if (faceBmp != null && faceBmp != bitmap) {
				faceBmp.recycle();
			}
			
			handler.post(new Runnable(){
				public void run() {
					// hasFace becomes true only when two or more faces were found, while
					// createHighlight always replaces the highlights with one centered square.
					hasFace = faceCount > 1;
					createHighlight();
					highlightView.invalidate();
			    	if (highlightView.highlights.size() > 0)
			    	{
			    		selectedHighlight = highlightView.highlights.get(0);
			    		selectedHighlight.setFocus(true);
			    	}
				}
			});
			
		}
	};
		
	/**
	 * Crops first, then empties the view's highlight list so nothing is drawn over the result.
	 */
	public Bitmap getCroppedBitmap() {
		Bitmap croppedBitmap = cropBitmap(bitmap);
		highlightView.highlights.clear();

        return croppedBitmap;
	}

	private Bitmap cropBitmap(Bitmap bitmap) {
		// Crops at most once: after the first crop, or while no highlight is selected, the input
		// bitmap is returned unchanged.
		if (cropDone) {
			return bitmap;
		}
		if (selectedHighlight == null) {
			return bitmap;
		}
		cropDone = true;
		Rect r = selectedHighlight.getCropRect();
		// The selected rectangle is scaled into a fixed 250×250 RGB_565 bitmap, so a non-square
		// selection is stretched.
		Bitmap croppedBitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(croppedBitmap);
		canvas.drawBitmap(bitmap, r, new Rect(0, 0, 250, 250), null);
		return croppedBitmap;
	}

	/**
	 * Always writes head_img.jpg in the app folder at JPEG quality 75, overwriting earlier output,
	 * and returns the path, or null when opening or writing fails.
	 */
	public String saveBitmap(Bitmap bitmap) {
		String filePath = AppHelper.getInstance().getTbbFolderPath() + "/head_img.jpg";
		try {
			FileOutputStream out = new FileOutputStream(filePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
			out.flush();
			out.close();
			return filePath;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Starts a new thread on every call.
	 */
	private void runInBackground(String message, Runnable runnable, Handler handler) {
		Thread th = new Thread(new LoadingTask(message, runnable, handler));
		th.start();
	}
	
	class LoadingTask implements Runnable {
		private Runnable cc;
		private Handler handler;
		
		public LoadingTask(String message, Runnable cc, Handler handler) {
			this.cc = cc;
			this.handler = handler;
		}
		
		/**
		 * The work runs only after the start message has been sent from the handler's thread, and
		 * the finally sends the stop message even if the work throws.
		 */
		public void run() {
			final CountDownLatch latch = new CountDownLatch(1);
			handler.post(new Runnable() {
				public void run() {
					try {
						// start loading
						handler.sendMessage(handler.obtainMessage(2000));
					} catch (Exception e) {
						// ignore
					}
					latch.countDown();
				}
			});
			try {
				latch.await();
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			try {
				cc.run();
			} finally {
				// stop loading
				handler.sendMessage(
						handler.obtainMessage(2001));
			}
		}
	}
}
