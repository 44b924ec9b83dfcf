/*
 * Keeps up to three apps side by side with one config item. Setting a slot also fetches that app's
 * DownloadTask from ResourceHelper, so both arrays stay index-aligned.
 */
package com.ralrino.ui;

public class AppSlots
{
	private ItemBase config;
	private AppInfo[] apps = new AppInfo[3];
	private DownloadTask[] adInfos = new DownloadTask[3];
	
	public AppSlots()
	{
	}

	public void setApp(AppInfo app, int slot)
	{
		// Slots outside 0 to 2 are ignored silently, leaving both arrays as they were.
		if (slot >= 0 && slot < 3)
		{
			this.apps[slot] = app;
			this.adInfos[slot] = ResourceHelper.getInstance().getDownloadTask(app);
		}
	}
	
	public ItemBase getConfig()
	{
		return config;
	}
	
	public void setConfig(ItemBase config)
	{
		this.config = config;
	}
	
	public AppInfo[] getApps()
	{
		return apps;
	}
	
	public DownloadTask[] getAdInfos()
	{
		return adInfos;
	}
}
