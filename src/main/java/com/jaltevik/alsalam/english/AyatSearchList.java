package com.jaltevik.alsalam.english;

public class AyatSearchList {
	// soura and aya indexes of a verse, -1 when unset
		
		public int Soura;
		public int Aya;
		
		public AyatSearchList()
		{
			Soura=-1;Aya=-1;
		}
		/**
		 * Stores the pair as given, without range checks.
		 */
		public AyatSearchList(int Soura,int Aya)
		{
			this.Soura=Soura;this.Aya=Aya;
		}

}
