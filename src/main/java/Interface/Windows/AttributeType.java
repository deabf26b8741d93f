/*
 * Roles an attribute can take; their ordinals index the flag array in AttributeSelection.
 */
package Interface.Windows;

enum AttributeType {
	col, row, color
}
