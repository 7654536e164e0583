package com.dalvevex.network;

/**
 * یک کلاس حاوی انواع مشترک پروژه
 * */

public class ArbNetworkClass {
	
	//یک کلاس حاوی تمام پارامترهای لازم را فراهم میکند
	public static class RowParagraph{
		public int id = 0;
		public int num = 0;
		public int ord = 0;
		public String title = "";
		public String description = "";
		public boolean isFav = false;
		public boolean isImage = false;
		public int typeID = 0;
		public int imageID = 0;
		public String notes = "";
	}
	

	//type of a tab
	public enum TypeTab{
		Part,
		Last,
		Input,
		Fav;
	}
	
	
}
