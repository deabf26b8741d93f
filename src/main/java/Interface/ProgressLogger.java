/*
 * Callback interface through which a long-running task reports progress, messages, completion,
 * errors and warnings.
 */
package Interface;

public interface ProgressLogger 
{
	public void reportProgress(float progress);
	public void showMessage(String message);
	public void complete();
	public void showError(Exception e);
	public void showWarning(Exception e);
	public void showErrorMessage(String message, Exception e);
	public void showWarningMessage(String warning);
}
