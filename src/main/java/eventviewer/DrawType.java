/*
 * Lists the ways a series can be drawn, each constant tagged with a boolean isLine flag.
 */
package eventviewer;

public enum DrawType{
	stair(true), 		curve(true), 
	marker(false),		curveAndCross(true), 
	state(true),		state_color(true),
	cross(false),		bar(false), 
	filled_curve(true),	filled_stair(true), 
	printindex(false),	printvalue(false), 
	printsource(false);
	private DrawType(boolean isLine){
	}
}
