/*
 * Thread that loads one dataset file without its filter into a fresh DatasetLoader, reporting
 * progress through the logger it was given. It then opens a symbol table listing what that loader
 * read. The data stays in the loader and is not added to the view document, so the main view is
 * left as it was. Any failure is printed and shown as an error on the progress logger instead of
 * the table.
 */
package Interface.actions;

import Interface.ProgressLogger;
import Interface.Windows.MainWindow;
import Interface.Windows.SymbolTable;
import config.DatasetLoader;
import config.LoadSpec;

final class ViewUnfilteredDatasetThread extends Thread
{
    private final LoadSpec dataset;
    private final ProgressLogger progress;
    private final MainWindow window;
    
    ViewUnfilteredDatasetThread(final ViewUnfilteredDatasetAction action, final LoadSpec dataset, final ProgressLogger progress, final MainWindow window) {
        super();
        this.dataset = dataset;
        this.progress = progress;
        this.window = window;
    }
    
    @Override
    public final void run() {
        try {
            DatasetLoader loader = new DatasetLoader();
            // Only path and prefix are copied, so the dataset is loaded without its filter
            LoadSpec specification = new LoadSpec();
            specification.path = this.dataset.path;
            specification.prefix = this.dataset.prefix;
            // The document's base directory is passed alongside the copy, which itself carries
            // only path and prefix.
            loader.loadFile(specification, this.progress, this.window.viewDocument.baseDir);
            // complete is called only after loadFile returns normally; on an exception the catch
            // reports the error instead.
            this.progress.complete();
            SymbolTable table = new SymbolTable();
            table.setWorkspace(this.window);
            table.setSymbolMap(loader);
            table.setVisible(true);
        }
        catch (Exception e) {
            e.printStackTrace();
            this.progress.showErrorMessage("Loading dataset", e);
        }
    }
}
