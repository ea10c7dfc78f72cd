/*
 * Shows a grid of bundled photo assets and lets the user open, share or set one as wallpaper.
 * onCreate sizes square thumbnails from the display, and PhotoAdapter fills the RecyclerView from
 * a string array of asset file names, loading each thumbnail through ImageCache. Each view holder
 * sends taps to openContent and builds a long-press context menu whose group id picks the action
 * and whose item id carries the adapter position, which onContextItemSelected reads back. The
 * wallpaper action first secures storage permission, keeping the position in pendingPosition until
 * onRequestPermissionsResult. It then either streams the asset straight into WallpaperManager or
 * copies it to the public Pictures folder and offers it through a set-as chooser. The
 * wallpaperPending flag is shared with the broadcast receiver so a success toast follows only
 * wallpaper changes started here.
 */
package com.mivorio.dev623844.app680076;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery106835 extends MivorioActivity implements PhotoClickListener  
{
	/**
	 * Both flags are static, so the nested PhotoViewHolder can read them when deciding whether to
	 * attach a context menu and which entries to add; canSetWallpaper is computed once, when the
	 * class loads, from LicenseCheck.
	 */
	private static boolean canShare = true;
    private static boolean canSetWallpaper = !LicenseCheck.isRestricted();
	private static FeatureGate featureGate = new FeatureGate();
	
	
    @Override
    protected final boolean isLicensed()
    {
    	// The license decision is delegated to featureGate, queried with the key "none" for this
    	// activity.
    	return featureGate.isEnabled(this, "none");
    }
    
    @Override
    public final String[] getActivityClassNames()
    {
    	return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    @Override
    protected final String getActivityTitle()
    {
    	return getString(R.string.Gallery106835_activity_title);
    }
    
    @Override
    protected final void applyContentView()
    {
    	setContentView(R.layout.photo_index_main);
    }
    
    @Override
    protected final boolean hasBackNavigation()
    {
    	return false;
    }
	
	/**
	 * -1 means the source index has not been resolved yet; onCreate asks MenuActionHandler for it
	 * only while the field still holds -1.
	 */
	int sourceIndex = -1;
	private int savedIndex = -1;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);   	    
	    
	    // The receiver is registered here and unregistered in onDestroy; the two calls must stay
	    // paired, because unregistering a receiver that was never registered throws
	    // IllegalArgumentException.
	    IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    registerReceiver(wallpaperReceiver, filter);
	    
	    if (sourceIndex == -1)
	    {
	    	sourceIndex = MenuActionHandler.getSourceIndex(this);
	    }
	    
	    initialize();
	
		recyclerView = findViewById(R.id.recycler);
		// Get a handle to the RecyclerView defined in the layout file
		if (recyclerView != null)
		{
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			// The tile is a third of the shorter side, then rounded up to whole columns; for a
			// 1000x1920 display: min(333, 640) = 333, 1000 / 333 = 3, but 1000 / 333.0 = 3.003 >
			// 3, so spans becomes 4.
			itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        spans = display.getWidth() / itemSize;
	        
	        if (spans < (double) display.getWidth() / itemSize)
	        {
	        	spans++; // round up
	        }
	        
			// Recomputing the size makes the columns fill the width; in the 1000-pixel example
			// this gives 1000 / 4 = 250 pixels per tile.
			itemSize = display.getWidth() / spans;
			
			recyclerView.setHasFixedSize(true);

            // layoutMode defaults to VERTICAL, which gives a grid with spans columns; HORIZONTAL
            // and any other value get a plain LinearLayoutManager, whose default orientation is
            // vertical, so photos are stacked one per row.
            switch (layoutMode)
            {
                case LinearLayoutManager.HORIZONTAL:
                	layoutManager = new LinearLayoutManager(this);
                	break;
                case LinearLayoutManager.VERTICAL:
                	layoutManager = new GridLayoutManager(this, spans);
                	break;
                default:
                	layoutManager = new LinearLayoutManager(this);
            }
            
            recyclerView.setLayoutManager(layoutManager);
            
		    photoAdapter = new PhotoAdapter(this, itemSize, this);
            // Spacing is added only in grid mode, where tiles sit side by side.
            if (layoutMode == LinearLayoutManager.VERTICAL)
            {
                recyclerView.addItemDecoration(new SpacingItemDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(photoAdapter);
		}		
		
		// refreshAds repeats this same banner call so the content ad can be reloaded without
		// recreating the activity.
		AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);
	}	
		
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// release intent receiver
		unregisterReceiver(wallpaperReceiver);
	}
    
    @Override
    protected void onStart()
    {
    	super.onStart();
    }
    
    @Override
    protected void onStop()
    {
    	super.onStop();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();    	
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    }
    
    @Override
    public void onBackPressed()
    {
    	super.onBackPressed();
    }
    
    @Override
    public final void refreshAds()
    {
    	super.refreshAds();
		
		AdManager.showBanner(this, findViewById(R.id.contentAdLayout), AdConfig.Placement.CONTENT);    	
    }
    
    /**
     * Instance initializers run during construction, so the receiver exists before onCreate
     * registers it.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    
    private final class WallpaperReceiver extends BroadcastReceiver
    {
	    @Override
	    public final void onReceive(Context context, Intent intent)
	    {
	    	// The flag is raised only by the direct WallpaperManager.setStream paths, so wallpaper
	    	// changes made elsewhere, or through the set-as chooser, produce no toast; clearing it
	    	// makes the toast appear once per attempt.
	    	if (wallpaperPending)
	    	{
	    		Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;		    		
		    }
	    }
    }
	
	// photo context menu
	private final static int GROUP_WALLPAPER	= 1;
	private final static int GROUP_EXTERNAL 	= 2;
	private final static int GROUP_SHARE		= 3;		
	
	/**
	 * This code is compared against the literal 2 in onRequestPermissionsResult, so both values
	 * must stay equal.
	 */
	int permissionRequestCode;
	/**
	 * Holds the photo position across the asynchronous permission request, since the result
	 * callback receives no position of its own.
	 */
	private int pendingPosition;
	@Override
	public boolean onContextItemSelected(final MenuItem item)
	{
		int position = -1;
		
		// The item id is the adapter position stored by PhotoViewHolder.onCreateContextMenu; -1,
		// which getAdapterPosition returns for an unbound holder, is passed to the superclass
		// instead.
		if ((position = item.getItemId()) != -1)
		{
			switch (item.getGroupId())
			{
				case GROUP_WALLPAPER:
				{
					if (canSetWallpaper)
					{					
						permissionRequestCode = 2;						
						pendingPosition = position;
						// With permission already granted the wallpaper is set at once; otherwise
						// the request is made, after a rationale if the user declined before, and
						// the work resumes in onRequestPermissionsResult.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
						{
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
							{
								// the user has previously declined this permission, show a rationale for requesting it
								String rationale  = getString(R.string.file_save_permission_request);
								
								DialogInterface.OnClickListener rationaleListener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick(DialogInterface dialog, int whichButton)
									{
										// Both buttons share this listener; only the positive
										// button requests the permission, so cancelling ends the
										// action with nothing done.
										if (whichButton == DialogInterface.BUTTON_POSITIVE)
										{
											ActivityCompat.requestPermissions(Gallery106835.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);							
										}
									}
								}; 						
								
								android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);						
								builder.setMessage(rationale)
								.setPositiveButton(android.R.string.ok, rationaleListener)
								.setNegativeButton(android.R.string.cancel, rationaleListener)
								.create().show();
							}
							else
							{								
								// storage permission has not been granted yet
								ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
							}							
						}
						else
						{							
							setAsWallpaper(position);
						}			
					}	
				}
				break;				
				case GROUP_EXTERNAL:					
				{					
					
				}
				break;
				case GROUP_SHARE:
				{								
					if (canShare)
					{											
						// Sharing sends the photo as image/jpeg through ACTION_SEND; if no asset
						// path exists for the position, intent ends up null and no activity is
						// started.
						Intent intent = null;
						if (canShare)
						{
							intent = new Intent(Intent.ACTION_SEND);
							intent.setType("image/jpeg");
							
							// resolve asset path of photo
							
							String path = getPhotoPath(position);
							if (path != "")
							{
								// The part after the provider authority is the asset-relative path
								// from getPhotoPath, for example
								// "Gallery106835/gallery_680076_623844_106835/" followed by the
								// file name.
								Uri fileUri = Uri.parse("content://com.mivorio.dev623844.app680076.provider.FileAssetProvider/" + path);
								intent.putExtra(Intent.EXTRA_STREAM, fileUri);							
								
								// Wrapping the send intent in a chooser lets the user pick the
								// receiving app each time.
								intent = Intent.createChooser(intent, getString(R.string.share_using));
							}
							else
							{
								intent = null;
							}						
						}
						
						if (intent != null)
						{
							startActivity(intent);
						}
					}
				}
				break;
				default:
				return super.onContextItemSelected(item);
			}
		}
		else
		{
			return super.onContextItemSelected(item);
		}
		
		return true;
	}	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{		
		// Only request code 2 is handled here; a denial or an empty result array, as when the
		// request is interrupted, leaves the wallpaper unset without a message.
		if (requestCode == 2)
		{
			// Check if the only required permission has been granted
			if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED))
			{
				// storage permission has been granted, the wallpaper can be set
				setAsWallpaper(pendingPosition);				
			}
		}
		else
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu)
	{
		return super.onCreateOptionsMenu(menu);
	}	
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Maps an adapter position to an asset path through the photo_files array, while PhotoAdapter
	 * draws thumbnails from photo_index_files, so both arrays must list photos in the same order;
	 * a position beyond the array throws ArrayIndexOutOfBoundsException, and an empty entry yields
	 * "".
	 */
	private String getPhotoPath(int position)
	{
		final String path = "Gallery106835/gallery_680076_623844_106835/";
		String[] photoFiles = getResources().getStringArray(R.array.Gallery106835_photo_files);
		String fileName = photoFiles[position];
		String result = "";
		
		if (fileName != "")
		{	
			result = path + fileName;
		}
		
		return result;
	}

	private boolean wallpaperPending = false;
	private void setAsWallpaper(int position)
	{
		if (canSetWallpaper)
	    {
	        // The direct stream is used only before Gingerbread when WallpaperHelper reports no
	        // set-as support; all other devices go through the export and chooser path below.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.hasSetAsSupport()) 
			{            
	        	String path = getPhotoPath(position);
	        	
	        	if (path != "")
	        	{
			        try 
			        {
			        	// The flag is raised before setStream so the later wallpaper-changed
			        	// broadcast finds it set, and lowered again on failure so an unrelated
			        	// later change does not show the success toast.
			        	wallpaperPending = true;
			
						InputStream is = getResources().getAssets().open(path);
				    	WallpaperManager.getInstance(Gallery106835.this).setStream(is);	
				    	is.close();
			        } catch (IOException ioe) {
						wallpaperPending = false;
						Toast 
				         	.makeText(Gallery106835.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
				         	.show(); 						
					}
	        	}
			}
	        else if (canSetWallpaper)
	        {	
	        	String path = getPhotoPath(position);
	        	if (path != "")
	        	{
	        		Uri imagePath = exportPhotoToGallery(position, canSetWallpaper);
	        		
	        		File imageLocation = new File(imagePath.getPath());
	        		Uri attachURI = null;
	                String filePath = imageLocation.getAbsolutePath();
	                // An existing MediaStore row for this path is reused by its _ID; otherwise a
	                // new row is inserted if the file exists; when neither happens attachURI stays
	                // null and nothing is launched.
	                Cursor cursor = getContentResolver().query(
	                        Media.EXTERNAL_CONTENT_URI,
	                        new String[] { Media._ID },
	                        Media.DATA + "=? ",
	                        new String[] { filePath}, null);
	                if (cursor != null && cursor.moveToFirst()) {
	                    int id = cursor.getInt(cursor
	                            .getColumnIndex(Media._ID));
	                    attachURI = Uri.withAppendedPath(
	                            Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
	                } else if (imageLocation.exists()) {
	                    ContentValues values = new ContentValues();
	                    values.put(Media.DATA, filePath);
	                    attachURI = getContentResolver().insert(
	                            Media.EXTERNAL_CONTENT_URI, values);
	                }
	                if (cursor != null) cursor.close();
	        		        		
	        		if (attachURI != null)
	        		{
		        		Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
		        		setAsIntent.setDataAndType(attachURI, "image/*");
		        		setAsIntent.putExtra("mimeType", "image/*");
		        		// The grant flags let the app chosen for set-as open the MediaStore
		        		// content Uri.
		        		setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	      		
		        		String title = getString(R.string.set_as_chooser_title);
		        		Intent chooser = Intent.createChooser(setAsIntent, title);
		        		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        		
		        		try
		        		{
		        			startActivity(chooser);
		        		}
		        		catch (android.content.ActivityNotFoundException anfe)
		        		{
		        			// When no activity can handle the chooser, WallpaperHelper's picker is
		        			// tried first and the direct setStream copy is the last resort.
		        			if (WallpaperHelper.hasFallbackPicker())
		        			{
		        				WallpaperHelper.openFallbackPicker(this);
		        			}
		 					else
		        			{
		 						try
		 						{
					        		if (path != "")
					        		{
			        					try 
					        			{
					        				wallpaperPending = true;
											
											InputStream is = getResources().getAssets().open(path);
					        				WallpaperManager.getInstance(Gallery106835.this).setStream(is);	
					        				is.close();
				        				} catch (IOException ioe) {
				        					wallpaperPending = false;
				        					Toast 
					        		         	.makeText(Gallery106835.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG)
					        		         	.show();
				        				}
					        		}
		 						} catch (NullPointerException npe) {
		 							// nothing to do
		 						}
		        			}
		        		}
	        		}
	        	}
			}	        
	    }
	}
	
	private Uri exportPhotoToGallery(int position, boolean asWallpaper)
	{
		File galleryFile = null;
		Uri outputLocation = null;
		String path = getPhotoPath(position);
		
		if (path != "")
		{
	   		// Uri.parse on the relative asset path is used only to take the last segment, so
	   		// ".../fish.jpg" yields "fish.jpg".
	   		Uri inputLocation = Uri.parse(path);
			
			if (inputLocation != null)
			{
		   		String assetFile = inputLocation.getLastPathSegment();
		   		// Keeps the dot: "fish.jpg" gives ".jpg"; a name without a dot gives "".
		   		String assetExtension = assetFile.lastIndexOf(".") == -1 ? "" : assetFile.substring(assetFile.lastIndexOf("."));
		   		String fileName = assetFile;
		   		String extension = assetExtension;
								
				// Wallpaper exports are renamed, keeping the asset's extension: fish.png becomes
				// wallpaper.png, while an asset without a dot becomes wallpaper.jpg; other exports
				// keep the asset name.
				if (asWallpaper)
				{
					boolean fileNameDefined = assetFile != null && !"".equals(assetFile);

					fileName = "wallpaper";
					extension = assetExtension;

					// default file extension to .jpg
					if (!fileNameDefined || assetExtension.lastIndexOf(".") == -1)
					{
						extension = ".jpg";
					}
				}
				else if (assetFile == null || "".equals(assetFile))
				{
					fileName = "image";
					extension = ".jpg";
				}
		   		
				File mediaDir = null;
				
				// Froyo and later ask the platform for the public Pictures directory; older
				// versions build the same location from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
				{
					mediaDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Betta Fish Wallpaper");
				}
				else
				{
					mediaDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Betta Fish Wallpaper");
				}
	
				if (!mediaDir.exists()) 
				{
					// If the directory cannot be created, the FileOutputStream in copyAssetToFile
					// throws and the IOException branch below handles it.
					mediaDir.mkdirs();		        
		        }
				
				String mediaDirAbsolutePath = mediaDir.getAbsolutePath();
				String galleryPath = null;
				
				if (mediaDirAbsolutePath != null)
				{						
					// check if file exists already
					galleryPath = uniqueFilePath(mediaDirAbsolutePath, fileName, extension);
		    	}
				
				if (galleryPath != null)
				{
					outputLocation = Uri.parse(galleryPath);										
						
					if (outputLocation != null)
					{
						galleryFile = new File(outputLocation.getPath());
					}
				}
			}
			
			if (galleryFile != null)
			{
				try
				{
					// openFd works only for assets stored uncompressed in the package; a
					// compressed asset throws an IOException and the export is skipped.
					AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(path);
					copyAssetToFile(fileDescriptor, galleryFile);		
					
					// Trigger broadcast intent for scanning of SDCard for files / media
	                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputLocation);
	
	                sendBroadcast(intent);			
				}
				catch (IOException exception)
				{
					exception.printStackTrace();
					// A partial copy must not be offered as the wallpaper.
					galleryFile.delete();
				} 			
			}
			
		}
        
		return outputLocation;
	}
	
	/**
	 * Probes prefix + extension, then prefix1, prefix2 and so on until a free name is found; no
	 * file is created here, so the name is free only at the moment of the check.
	 */
	private static String uniqueFilePath(String mediaPath, String fileNamePrefix, String fileExtension)
	{
		String fileName = fileNamePrefix + fileExtension; 			
		
		File file = new File(mediaPath, fileName);
		int index = 0;
		
		// a file with that name already exists - append an index
		while (file.exists()) 
		{
			// new filename
			fileName = fileNamePrefix + (++index) + fileExtension;
	
			file = new File(mediaPath, fileName);
		}
		
		return "file://" + mediaPath + File.separator + fileName;
	}	
	
	/**
	 * Copies in 8 KB blocks until read returns -1, closing both streams in finally whether or not
	 * the copy succeeded.
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFile, File file) throws IOException
	{	
	    	byte[] buff = new byte[8192];
	    	int read = 0;
	    	InputStream is = null;
	    	OutputStream os = null;
	    	
	    	try
	    	{
	    		is = new BufferedInputStream(assetFile.createInputStream());
	    		os = new BufferedOutputStream(new FileOutputStream(file));

	    		while ((read = is.read(buff)) != -1) 
	    		{
	    			os.write(buff, 0, read);
	    		}
	    	} catch (IOException ex) {
	    		ex.printStackTrace();
	    		// Rethrowing lets exportPhotoToGallery delete the partly written file.
	    		throw ex;
	    	} finally {
	    		try {
	    			if (is != null)
	    				is.close();

	    			if (os != null)
	    				os.close();
	    		} catch (IOException ex) {
	    			ex.printStackTrace();
	    			throw ex;
	    		}
	    	}
	}
	
	/**
	 * Nothing in the class changes this value, so onCreate always chooses the grid layout.
	 */
	private int layoutMode = LinearLayoutManager.VERTICAL;

	protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;
    PhotoAdapter photoAdapter;
    
    /**
     * Both values stay 0 until onCreate measures the display and must be set before PhotoAdapter
     * is built, since the adapter keeps itemSize as its thumbnail size.
     */
    private int itemSize = 0;
    private int spans = 0;
		
	/**
	 * The item count is the length of the photo_index_files array, and each bind turns one entry
	 * into an asset path handed to ImageCache.
	 */
	public final static class PhotoAdapter extends RecyclerView.Adapter
	{
		int itemArrayRes = R.array.Gallery106835_photo_index_files; 					
		private final LayoutInflater inflater;
	        
		private PhotoClickListener clickListener;				
		
	    private ImageCache imageCache = null;	      
	    String [] photoFiles;
	    Resources resources;
	    
	    private int thumbSize;
	    
	    public final static class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener 
	    {
	    	private PhotoClickListener clickListener;
			ImageView thumbnail = null;
				
	        public PhotoViewHolder(View view, int thumbSize, PhotoClickListener clickListener) 
	        {
	        	super(view);
	        	
	        	this.clickListener = clickListener;
	        	
	        	view.setOnClickListener(this);
				// The context menu listener is attached only when some action is enabled, so no
				// empty menu with just a header can appear.
				if (canSetWallpaper || canShare)
				{
					view.setOnCreateContextMenuListener(this);
				}				
	        	
	        	thumbnail = view.findViewById(R.id.thumbnail);
	        	
	        	if (thumbnail != null)
	        	{
	        		// Each thumbnail gets fixed square LinearLayout parameters of thumbSize
	        		// pixels, matching the column width computed in onCreate.
	        		thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
	        	}
	        }

	        @Override
	        public final void onClick(final View view) 
			{	
				if (clickListener != null)
				{
					// The position may be -1 while the item is being removed or rebound; it is
					// forwarded to openContent unchanged.
					int position = getAdapterPosition();
	    		
	      		clickListener.openContent(position);						
				} 
	        }

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
			{
				int position = getAdapterPosition();
				
				menu.setHeaderTitle(R.string.photo_context_menu_title);
						
				if (canSetWallpaper)
				{
					// The group id selects the action and the position travels as the item id, the
					// pair that onContextItemSelected decodes.
					menu.add(GROUP_WALLPAPER, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
				}
				if (canShare)
				{
					menu.add(GROUP_SHARE, position, Menu.NONE, R.string.photo_context_menu_share);
				}											
			}
	    } 	
		
		@Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) 
	    {							
			PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
			
			if (viewHolder != null)
			{
				if (viewHolder.thumbnail != null)
				{												
					// Uses the same asset folder prefix as getPhotoPath but the file names of the
					// thumbnail array.
					String file =  "Gallery106835/gallery_680076_623844_106835/" + photoFiles[position];
					ImageLoadTask loadTask = new ImageLoadTask(viewHolder.thumbnail, file);
					
					// The tag is set to the file before the cache lookup and cleared only on an
					// immediate hit, so while a load is outstanding the view's tag names the file
					// it should show.
					viewHolder.thumbnail.setTag(file);
					// A null result means the image is not cached yet; the load task passed along
					// holds the target view and asset path.
					BitmapDrawable drawable = imageCache.getDrawable(file, loadTask);
					
					if (drawable != null)
					{							
						viewHolder.thumbnail.setImageDrawable(drawable);
						viewHolder.thumbnail.setTag(null);
					}					
				}
			}
        }
		
	    public PhotoAdapter(Context context, int thumbSize, PhotoClickListener clickListener)
	    {
	        inflater = LayoutInflater.from(context);
	        imageCache = ImageCache.getInstance(context);
	        
	        resources =  context.getResources();
	        photoFiles = resources.getStringArray(itemArrayRes);
	        
	        this.thumbSize = thumbSize;
	        this.clickListener = clickListener;
	    }

	    @Override
	    public final int getItemCount()
	    {
	        return photoFiles.length;
	    }   	   	    
	    
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{	     
			// The holder receives thumbSize and the listener so each recycled row keeps the same
			// square size and click handling.
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);		
			
			return new PhotoViewHolder(v, thumbSize, clickListener);
		}
	}   
	
    @Override
    public final void openContent(int position)
    {
		try
		{
			// The content activity is looked up by name; if that class is absent the tap does
			// nothing.
			String className = "com.mivorio.dev623844.app680076.Gallery106835_Content";
			Class classDefinition = Class.forName(className); 

			Intent intentContent = new Intent(this, classDefinition);
			intentContent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // flush all pages sitting on top
			
			// The tapped position is passed under the key index_position so the content screen can
			// open at the same photo.
			intentContent.putExtra("index_position", position); // set index of current content
			
			Navigator.open(this, intentContent);
		}
		catch (ClassNotFoundException exception)
		{
			// exit gracefully
		}
    }
}
