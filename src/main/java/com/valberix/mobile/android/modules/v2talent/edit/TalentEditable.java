/*
 * Declares save and delete, two no-argument operations that each implementing editor must provide.
 */
package com.valberix.mobile.android.modules.v2talent.edit;

public interface TalentEditable {
	
	public void save(); 
	
	public void delete();
	
	
}
