package ilog.views.chart.styling;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvChartRenderer;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.IlvDataSetPoint;
import ilog.views.chart.data.IlvDataSetProperty;
import ilog.views.util.css.IlvCSSModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The style for a <code>IlvDataSet</code> which brings all graphic
 * properties used for rendering.
 *
 * 
 */
public class IlvDataSetStyle extends IlvDataPointStyle {
    /**
     * Exposes the data set as the "series" bean. During a point pass it also exposes the current
     * point as that bean's only child.
     */
    private CSSmodel cssModel;
	
	//	  The different point styles, keyed by point index
	private Map pointStyles = new HashMap();
	
    /**
     * The marker size.
     */
    private int markerSize = 3;
    
    /**
     * The labeling mode.
     */
    private int labeling = 2;
    
    /**
     * The label layout mode.
     */
    private int labelLayout = 1;
    
    /**
     * The visibility of the dataset in the legend.
     */
    private boolean visibleInLegend = true;
    
    /**
     * The type of the renderer.
     */
    private int renderingType = 5;
    
    /**
     * Creates a data set style.
     * @param dataSet the data set
     */
    public IlvDataSetStyle(IlvDataSet dataSet) {
        super(dataSet);
        // Each style owns its own model instance.
        cssModel = new CSSmodel();
    }
    
    /**
     * The CSS model associated to the data set.
     * @return the CSS model
     */
    public IlvCSSModel getModel() 
    { 
    	return cssModel; 
    }

    /**
     * Returns the rendering type of the renderer.
     * @return the rendering type
     * @see #setRenderingType
     */
    public final int getRenderingType() { return renderingType; }

    /**
     * Sets the rendering type of the renderer.
     * @param renderingType the type of the renderer
     * @see #getRenderingType
     */
    public final void setRenderingType(int renderingType) { this.renderingType = renderingType; }
    /**
     * Gets the marker size in pixels.
     * @return the size of the marker.
     * @see #setMarkerSize
     */
    public final int getMarkerSize() { return markerSize; }
    
    /**
     * Sets the marker size in pixels.
     * @param markerSize the size of the marker
     * @see #getMarkerSize
     */
    public void setMarkerSize(int markerSize) { this.markerSize = markerSize; }
    
    /**
     * Gets the labeling mode.
     * @return the applied labeling mode
     * @see #setLabeling
     */
    public final int getLabeling() { return labeling; }
    
    /**
     * Sets the labeling mode for drawing point labels.
     *
     * <br>The equivalent method for a Renderer is:
     * IlvChartRenderer.setDataLabelling. If the renderer has not yet been
     * created, the value is stored and used later by the renderer.
     * @param labeling the labeling mode
     * @see #getLabeling
     */
    public void setLabeling(int labeling) {this.labeling = labeling; }
    
    /**
     * Returns the label layout mode.
     * @return the label layout mode
     * @see #setLabelLayout
     */
    public final int getLabelLayout() { return labelLayout; }
    
    /**
     * Sets the label layout mode.
     * <br>The equivalent method for a Renderer is: IlvChartRenderer.setDataLabelLayout.
     * @param labelLayout the label layout mode
     * @see #getLabelLayout
     */
    public void setLabelLayout(int labelLayout) {this.labelLayout = labelLayout; }
    
    /**
     * Specifies whether the data set is shown in the legend.
     * @return whether the data set is shown in the legend
     * @see #setVisibleInLegend
     */
    public final boolean isVisibleInLegend() { return visibleInLegend;}
    
    /**
     * Sets the property determining whether the data set is shown in the legend.
     * @param visible whether the data set is shown in the legend
     * @see #isVisibleInLegend
     */
    public void setVisibleInLegend(boolean visible) { this.visibleInLegend = visible; }
    
    /**
     * Applies styles to the data set, to its renderer if one is given,
     * and to its individual points.
     * @param supp the styling support associate to the chart
     * @param renderer the data set renderer
     */
    synchronized public void applyStyles(IlvStylingSupport supp, IlvChartRenderer renderer) {
    	// Pseudo-classes apply only to the series-level pass. The per-point lookups below pass
    	// null.
    	String[] pClasses = IlvDataSetProperty.getPseudoClasses(_dataSet);
    	// With a renderer, the declarations customize both this style and the renderer. Without
    	// one, only this style receives them.
    	if (renderer != null) 
			supp.customizeBeans(cssModel, _dataSet, _dataSet, new Object[]{this, renderer}, pClasses);
    	else 
    		supp.createBeanAndApplyDeclarations(cssModel, _dataSet, _dataSet, this, pClasses);
    	if (renderer != null) {
    		// Pushed after the declarations are applied, so label values set by CSS reach the
    		// renderer.
    		renderer.setDataLabelLayout(getLabelLayout());
    		renderer.setDataLabelling(getLabeling());
    	}
    	
    	CSSmodel model = cssModel;
    	int nPoints = _dataSet.getDataCount();
    	// A single point object is reused for every index and only its index changes. The model's
    	// child array therefore holds this same object for the whole loop.
    	IlvDataSetPoint _points = new IlvDataSetPoint(_dataSet, 0);
    	model.setPoints(_points);
    	// All earlier point styles are dropped before rescanning. The map may be null after a
    	// full-range call to the range variant, which the check below handles.
    	if (pointStyles != null)
    		pointStyles.clear();
    	for (int i = 0; i < nPoints; i++) {
    		_points.index = i;
    		supp.clear();
    		// Points with no matching declaration get no entry, so getPointStyle returns null for
    		// them.
    		if (supp.getDeclarations(model, _dataSet, _points, null).size() == 0)
    			continue; // no need
    		IlvDataPointStyle pStyle = new IlvDataPointStyle(_dataSet);
    		supp.createBeanAndApplyDeclarations(model,_dataSet, _points, pStyle, null);
    		if (pointStyles == null) 
    			pointStyles = new HashMap();
    		pointStyles.put(new Integer(i), pStyle);
    	}
    	// Detaches the point so the model reports no children outside a styling pass.
    	model.setPoints(null);
    	
    	
    }

    /**
     * A map containing the point styling associate to individual data points.
     * The keys of the map are Integer objects holding the point indexes.
     * @return the map of individual styles
     */
    public final Map getPointStyles() { 	return pointStyles;   }
    
    /**
     * Returns the style associated with the specified point in the data
     * set. May return <code>null</code> in case no style was associated
     * to that point.
     * @param index the index of the point.
     * @return a data point style, or null.
     */
    public final IlvDataPointStyle getPointStyle(int index) 
    {
	if (pointStyles == null) return null;
	// Keys are Integer point indexes, as stored by applyStyles.
	return (IlvDataPointStyle) pointStyles.get(new Integer(index));
    }
    
    /**
     * Applies style to a range of points of the specified data set, using
     * the data set style registered in the styling support, if any.
     * @see #applyStyles(int, int, IlvStylingSupport)
     * @param start start index
     * @param end end index
     */
    public static void  applyStyles(IlvDataSet dataSet,
				    int start, int end, IlvStylingSupport ss) {
	// If no style is registered for the data set, nothing is restyled.
	IlvDataSetStyle oaStyle = ss.getDataSetStyle(dataSet); 
	if (oaStyle != null)
	    oaStyle.applyStyles(start, end, ss);
    }
    
    /**
     * Applies style to a range of points of the data set.
     * @param ss the styling support
     * @param start start index
     * @param end end index
     */
    public synchronized void applyStyles(int start, int end, IlvStylingSupport ss) {
	// A range covering the whole data set (0 to count-1) drops all point styles first. A narrower
	// range only replaces or removes the entries inside it; with 10 points, a range of 2 to 5
	// leaves the styles at 0, 1 and 6 to 9 untouched.
	if (start == 0 && end == _dataSet.getDataCount() - 1) 
	    pointStyles = null; // no more point styles;
	IlvDataSetPoint _points = new IlvDataSetPoint(_dataSet, start);
	cssModel.setPoints(_points);
	// The end index is inclusive.
	for (int i = start; i <= end; i++) {
	    _points.index = i;
	    ss.clear();
	    // A point that no longer matches any declaration loses its previous style.
	    if (ss.getDeclarations(cssModel, _dataSet, _points, null).size() == 0) {
		if (pointStyles != null)
		    pointStyles.remove(new Integer(i));
	    } else {
		IlvDataPointStyle pStyle = new IlvDataPointStyle(_dataSet);
		ss.createBeanAndApplyDeclarations(cssModel, _dataSet, _points, pStyle, null);
		if (pointStyles == null) 
		    pointStyles = new HashMap();
		pointStyles.put(new Integer(i), pStyle);
	    }
	}
	cssModel.setPoints(null);
    }

    /**
     * Whether the style holds some annotation.
     * @return whether the style holds some annotation
     */
    public final boolean holdsAnnotation() {
	// Any stored point style counts, whether or not that style sets an annotation itself.
	return getAnnotation() != null || 
	    (pointStyles != null && pointStyles.size() > 0); 
    }
    
    /**
     * Applies the styles to the specified data set.
     * @param ss the styling support.
     * @param oa the renderer
     */
    public static IlvDataSetStyle applyStyles(IlvDataSet dataSet, IlvChartRenderer oa, IlvStylingSupport ss) {
	// A new style is built and registered on every call, replacing whatever style the support held
	// for the data set.
	IlvDataSetStyle oaStyle = new IlvDataSetStyle(dataSet);
	oaStyle.applyStyles(ss, oa);
	ss.setDataSetStyle(dataSet, oaStyle);
	return oaStyle;
    }

  /**
   * Associates a data set style to the specified data set.
   * @param chart the chart owning the data set
   * @param dataSet the data set
   * @param dataSetStyle the data set style
   */
   public static void set(IlvChart chart, 
			  IlvDataSet dataSet,
			  IlvDataSetStyle dataSetStyle) {
     IlvStylingSupport ss = IlvStylingSupport.get(chart);
     // Without styling support on the chart the style is not recorded.
     if (ss != null)
       ss.setDataSetStyle(dataSet, dataSetStyle);
   }

  /**
   * Gets the data set style associated to the specified data set.
   * @param chart the chart owning the data set
   * @param dataSet the data set
   * @return the data set style associated to the data set
   */
   public static IlvDataSetStyle get(IlvChart chart, 
				     IlvDataSet dataSet) {
     IlvStylingSupport ss = IlvStylingSupport.get(chart);
     if (ss == null)
       return null;
     return ss.getDataSetStyle(dataSet);
   }
   
  
    private class CSSmodel implements IlvCSSModel {
	Object[] points;

	void setPoints(IlvDataSetPoint p) {
	    // The only child array of the model; it is null while no point pass is running.
	    points = (p == null) ? null : new Object[]{p};
	}

    public String getType(Object bean) {
    	// Comparison is by identity. Any bean other than the data set itself is treated as a
    	// point.
    	if (bean == _dataSet) return "series";
    	return "point";
    }

    public String getID(Object bean) { 
    	if (bean == _dataSet) return getDataSet().getName();
    	return null;
    }

    public String getCSSclasses(Object bean) {
    	if (bean == _dataSet) return IlvDataSetProperty.getCSSClasses(_dataSet);
    	return null;
    }

    public String getValue(Object bean, String property) {
    	if (bean == _dataSet) {
    		if ("name".equals(property))
    			return _dataSet.getName();
    		if ("index".equals(property))
    			return String.valueOf(IlvDataSetProperty.getIndex(_dataSet));
    		Object o = _dataSet.getProperty(property);
    		return o == null ? null : o.toString();
    	}
    	// Point-level properties. Names not matched here fall back to the data set's own
    	// properties.
    	if ("x".equals(property))
    		return String.valueOf(_dataSet.getXData(((IlvDataSetPoint) bean).getIndex()));
    	else if ("y".equals(property))
    		return String.valueOf(_dataSet.getYData(((IlvDataSetPoint) bean).getIndex()));
    	else if ("index".equals(property)) 
    		return String.valueOf(((IlvDataSetPoint) bean).getIndex());
    	else if ("label".equals(property))
    		return _dataSet.getDataLabel(((IlvDataSetPoint) bean).getIndex());
    	else if ("seriesName".equals(property))
    		return _dataSet.getName();
    	else if ("seriesIndex".equals(property))
    		return String.valueOf(IlvDataSetProperty.getIndex(_dataSet));
    	Object o = _dataSet.getProperty(property);
    	return o == null ? null : o.toString();
    }
	
    public Object getValueAsObject(Object bean, String property) {
    	if (bean == _dataSet) {
    		if ("name".equals(property))
    			return _dataSet.getName();
    		if ("index".equals(property))
    			return new Integer(IlvDataSetProperty.getIndex(_dataSet));
    		return _dataSet.getProperty(property);
    	}
    	if ("x".equals(property))
    		return new Double(_dataSet.getXData(((IlvDataSetPoint) bean).getIndex()));
    	else if ("y".equals(property))
    		return new Double(_dataSet.getYData(((IlvDataSetPoint) bean).getIndex()));
    	else if ("index".equals(property)) 
    		return new Integer(((IlvDataSetPoint) bean).getIndex());
    	else if ("label".equals(property))
    		return _dataSet.getDataLabel(((IlvDataSetPoint) bean).getIndex());
    	else if ("name".equals(property))
    		return _dataSet.getName();
    	else if ("seriesName".equals(property)) 
    		return _dataSet.getName();
    	else if ("seriesIndex".equals(property))
    		return new Integer(IlvDataSetProperty.getIndex(_dataSet));
    	return _dataSet.getProperty(property);
    }
	
  public Object[] getChildrenAsArray(Object object) {
  	// Only the data set has children, and only while a point pass has set them.
  	if (object == _dataSet) return points;
  	return null;
  }
    }
    
}
