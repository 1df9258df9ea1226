/*
 * Describes each game install that can be started: the profile name written as selectedProfile, a
 * second name, the install directory relative to the working directory, and the jar run inside it.
 */
package br.com.welvavo.launcher;

public enum Version
{
	v152("1.5.2", "1.5.2", "data/CraftLandia 1.5.2", "launcher.jar"),
	v152_C("1.5.2", "1.5.2_WP", "data/CraftLandia 1.5.2 - Titans", "launcher_wp.jar"),
	v172("1.7.2", "1.7.2", "data/CraftLandia 1.7.2", "launcher.jar"),
	v172_C("1.7.2", "1.7.2_WP", "data/CraftLandia Minigames", "launcher_wp.jar"),
	v172_P("1.7.2","1.7.2_P", "data/CraftLandia Premium", "launcher_p.jar"),
	v180("1.8.4","1.8", "data/CraftLandia 1.8", "launcher.jar");
	
	/**
	 * Values repeat across entries: v152 and v152_C both select profile 1.5.2 but differ in
	 * directory and jar.
	 */
	private String versionName, datName, dirName, launcherName;
	
	private Version(String versionName, String datName, String dirName, String launcherName)
	{
		this.versionName = versionName;
		this.datName = datName;
		this.dirName = dirName;
		this.launcherName = launcherName;
	}
	
	public String getVersionName()
	{
		return this.versionName;
	}
	
	public String getDatName()
	{
		return this.datName;
	}
	
	public String getDirName()
	{
		return this.dirName;
	}

	public String getLauncherName()
	{
		return this.launcherName;
	}
}
