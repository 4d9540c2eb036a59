/*
 * Scans the external image store on a background thread and groups the existing files into folders
 * for a callback. ScanThread queries MediaStore with the newest images first and skips rows with
 * an empty path or a missing file. It builds one list of every image plus one list per bucket id.
 * buildFolder turns the full list into the first folder, named 全部, and each bucket list into a
 * further folder. The result goes to ScanResultHandler, which passes it to the callback set by
 * setCallback. getImages reads from whatever list was given to setFolders.
 */
package com.sydevo.picker2;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.sydevo.picker.model.ImageItem;
import com.sydevo.ui.model.ImageFolder;
import com.sydevo.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ImageScanner {

	private static ImageScanner instance;

	private final String[] projection ={MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
			"mime_type", MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_ID,
			MediaStore.Images.Media.LONGITUDE};

	private HashMap<String, List<ImageItem>> imagesByBucket;
	private final int sortMode = 0;
	private Callback callback;
	private ScanResultHandler handler;
	private List<ImageFolder> folders;

	public ImageScanner() {
		// The no-arg Handler binds to the Looper of the thread constructing the scanner, so that
		// thread must have one, and callbacks arrive there.
		handler = new ScanResultHandler();
	}

	public static ImageScanner getInstance() {
		if(instance==null)instance = new ImageScanner();
		return instance;
	}

	private ImageItem readImage(Cursor cursor ){
		ImageItem image = new ImageItem();
		// Column names come from projection by index, so the order of that array must match these
		// reads.
		image.path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
		image.name = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
		image.dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(projection[2]));
		image.id = cursor.getString(cursor.getColumnIndexOrThrow(projection[3]));
		image.bucketName = cursor.getString(cursor.getColumnIndexOrThrow(projection[4]));
		image.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(projection[5]));
		image.size = cursor.getString(cursor.getColumnIndexOrThrow(projection[6]));
		image.bucketId = cursor.getString(cursor.getColumnIndexOrThrow(projection[7]));
		image.longitude = cursor.getInt(cursor.getColumnIndexOrThrow(projection[8]));
		return image;
	}


	/**
	 * Reads only the first row and returns null when the query fails or finds nothing.
	 */
	public ImageItem queryImage(Context context, Uri imageUri){
		Cursor cursor = context.getContentResolver().query(imageUri, projection,null,null,null);
		ImageItem image = null;
		if(cursor!=null){
			if(cursor.moveToFirst()){
				image = readImage(cursor);
			}
			cursor.close();
		}
		return image;
	}

	public ImageFolder buildFolder(List<ImageItem> images, boolean hasTakePhoto, int type){
		ImageFolder f = new ImageFolder();
		f.count =  images.size();
		if(f.count !=0){
			ImageItem image1 = images.get(0);
			f.name = image1.bucketName;
			f.coverPath = image1.path;
			// An empty list leaves name, cover and path unset and keeps a count of 0.
			f.path = new File(image1.path).getParent();
		}

		if(hasTakePhoto){
			// The placeholder goes in after count is taken, so count excludes it. It is inserted
			// into the caller's list itself.
			images.add(0, new ImageItem());
		}

		f.images = images;
		if(type==0){
			f.name = "全部";
		}
		return f;
	}

	public  List<ImageItem> getImages(int index){
		// Throws if setFolders has not supplied a list or the index is out of range.
		return folders.get(index).images;
	}

	public  void startScan(FragmentActivity activity, boolean hasTakePhotoItem ){
		new ScanThread(activity, hasTakePhotoItem).start();
	}

	public  void setCallback(Callback callback){
		this.callback = callback;
	}

	public interface Callback{
		void onImagesLoaded(List<ImageFolder> folders);
	}

	class ScanResultHandler extends Handler{

		ScanResultHandler(){
			super();
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			List<ImageFolder> result = new ArrayList<ImageFolder>();
			// A failed query sends no obj, so the callback receives an empty list; msg.what is not
			// checked.
			if(msg.obj!=null){
				result = (List<ImageFolder>) msg.obj;
			}
			if(callback==null)return;
			callback.onImagesLoaded(result);
		}
	}


	class ScanThread extends Thread {

		private Context context;
		private boolean hasPhotoItem;

		public ScanThread(Context context, boolean hasTakePhotoItem) {
			this.context = context;
			hasPhotoItem = hasTakePhotoItem;
		}

		public void run() {
			ContentResolver contentResolver = context.getContentResolver();

			// DATE_ADDED sorted descending puts the newest image first, so each folder's cover is
			// its most recently added image.
			String order =  projection[2] +" DESC";
			Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, order);

			if (cursor == null) {
				handler.sendEmptyMessage(1);
				return;
			}

			int instance = cursor.getCount();
			// Each scan replaces the shared map, so a concurrent second scan would overwrite the
			// first's grouping.
			imagesByBucket = new HashMap<String, List<ImageItem>>();
			List<ImageItem> images = new ArrayList<ImageItem>();

			if (instance > 0) {
				// group existing image files by bucket id
				while (cursor.moveToNext()) {
					ImageItem image = readImage(cursor);
					if(TextUtils.isEmpty(image.path)){
						continue;
					}

					File f = new File(image.path);
					if(!f.exists()){
						Logger.debug("文件不存在："+image.path);
						continue;
					}
					List<ImageItem> bucketImages = imagesByBucket.get(image.bucketId);
					if(bucketImages==null){
						bucketImages = new ArrayList<ImageItem>();
					}
					bucketImages.add(image);
					// Putting back an existing list is harmless; the put matters for a newly
					// created one.
					imagesByBucket.put(image.bucketId ,bucketImages);
					// The same ImageItem object sits in both its bucket list and the full list.
					images.add(image);
				}
			}

			cursor.close();

			Set<String> bucketNames = imagesByBucket.keySet();
			List<ImageFolder> map = new ArrayList<>();

			ImageFolder folder =  buildFolder(images, hasPhotoItem, 0);
			map.add(folder);

			// HashMap key order is unspecified, so bucket folders do not follow scan order.
			for(String bucketId : bucketNames){
				List<ImageItem> bucketImages = imagesByBucket.get(bucketId);
				ImageFolder f = buildFolder(bucketImages, hasPhotoItem, 1);
				map.add(f);
			}


			Message message = new Message();
			message.what = 1;
			message.obj = map;
			handler.sendMessage(message);
		}

	}

	public  void setFolders(List<ImageFolder> folders){
		this.folders = folders;
	}

	public List<ImageFolder> getFolders(){
		return folders;
	}

}
