/*
 * Plain holder for a source id, a count and a score, with public fields that are read and written
 * directly.
 */
package Interface.Windows;

final class SourceScore
{
	//================================================================
	// Data
	//================================================================			
		
	public int source = 0;
	public int count = 0;	
	public double score = -1.0;
	
	
	//================================================================
	// Constructor
	//================================================================
	
	public SourceScore(SourcesWindow owner, int sourceId, int count, double score) {
		// The owner window is not kept; only the id and score arguments are copied into fields.
		this.source = sourceId;
		this.count = 0;
		this.score = score;
	}


}//END
