/*
 * Extends Activiti's diagram generator. The base class draws the diagram and its highlighted
 * activities and flows, and then finished flows and activities are painted over it in
 * FINISHED_COLOR. Items that are also highlighted are skipped, so the highlight stays visible.
 * getMinXY recomputes the diagram's bounds the way the base canvas does. The overlay uses them to
 * shift model coordinates onto the cropped image, so the two must stay in step.
 */
package com.dalrivex.wood.workflow.core.activiti.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import org.activiti.bpmn.model.Artifact;
import org.activiti.bpmn.model.BpmnModel;
import org.activiti.bpmn.model.FlowNode;
import org.activiti.bpmn.model.GraphicInfo;
import org.activiti.bpmn.model.Lane;
import org.activiti.bpmn.model.Pool;
import org.activiti.bpmn.model.Process;
import org.activiti.bpmn.model.SequenceFlow;

/**
 * 流程图生成器：在Activiti默认流程图上，已执行的节点和连线用完成色标出，当前节点和连线用高亮色（红色）标出。
 */
public class DefaultProcessDiagramGenerator extends org.activiti.image.impl.DefaultProcessDiagramGenerator {

	/** 已执行节点和连线的颜色 */
	protected static Color FINISHED_COLOR = new Color(0, 153, 0);

	/**
	 * 生成流程图
	 *
	 * @param highLightedActivities 当前节点
	 * @param highLightedFlows 当前连线
	 * @param finishedActivities 已执行的节点（当前节点除外的用完成色）
	 * @param finishedFlows 已执行的连线（当前连线除外的用完成色）
	 */
	public BufferedImage generateImage_customer(BpmnModel bpmnModel, String imageType, List<String> highLightedActivities,
			List<String> highLightedFlows, List<String> finishedActivities, List<String> finishedFlows, String activityFontName,
			String labelFontName, String annotationFontName, ClassLoader customClassLoader, double scaleFactor) {
		// Only the highlighted lists reach the base renderer. The finished lists are used only by
		// the overlay below.
		BufferedImage image = generateProcessDiagram(bpmnModel, imageType, highLightedActivities, highLightedFlows,
				activityFontName, labelFontName, annotationFontName, customClassLoader, scaleFactor).generateBufferedImage(imageType);
		// generateBufferedImage crops the canvas at (minX - 5, minY - 5), minX and minY being at least 5
		int[] xy = getMinXY(bpmnModel);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// With minX 120 and minY 40 the shift is (-115, -35), which puts model point (120,40) at
		// (5,5) as the crop does. A minimum under 5 gives no shift.
		g.translate(-(Math.max(xy[2], 5) - 5), -(Math.max(xy[3], 5) - 5));
		g.setPaint(FINISHED_COLOR);
		g.setStroke(new BasicStroke(1.3f));
		for (String flowId : finishedFlows) {
			// the waypoints were already fitted to the shapes while the diagram was drawn
			List<GraphicInfo> points = bpmnModel.getFlowLocationGraphicInfo(flowId);
			// Highlighted flows keep the base drawing. A flow with fewer than two waypoints has no
			// segment to draw.
			if (highLightedFlows.contains(flowId) || points == null || points.size() < 2) {
				continue;
			}
			Line2D.Double line = null;
			// Each pair of waypoints is one segment. line is left holding the last segment, whose
			// end gets the arrow.
			for (int i = 1; i < points.size(); i++) {
				line = new Line2D.Double(points.get(i - 1).getX(), points.get(i - 1).getY(), points.get(i).getX(), points.get(i).getY());
				g.draw(line);
			}
			// The arrow's tip sits at (0,0) with its base 10 px back along -y. Rotating by the
			// segment angle minus π/2 turns +y onto the flow's direction, so a left-to-right flow
			// gets a tip at its end and a base to the left. The saved transform is restored, so
			// the next flow starts unrotated.
			AffineTransform original = g.getTransform();
			g.translate(line.x2, line.y2);
			g.rotate(Math.atan2(line.y2 - line.y1, line.x2 - line.x1) - Math.PI / 2d);
			g.fill(new Polygon(new int[] { 0, -5, 5 }, new int[] { 0, -10, -10 }, 3));
			g.setTransform(original);
		}
		// Finished activities get a thicker rounded outline over their shape bounds. Activities
		// with no graphic info are skipped.
		g.setStroke(new BasicStroke(3.0f));
		for (String activityId : finishedActivities) {
			GraphicInfo graphicInfo = bpmnModel.getGraphicInfo(activityId);
			if (highLightedActivities.contains(activityId) || graphicInfo == null) {
				continue;
			}
			g.draw(new RoundRectangle2D.Double(graphicInfo.getX(), graphicInfo.getY(), graphicInfo.getWidth(), graphicInfo.getHeight(), 20, 20));
		}
		g.dispose();
		return image;
	}

	/**
	 * 流程图的边界，计算方式同Activiti画布
	 *
	 * @return {maxX, maxY, minX, minY}
	 */
	public static int[] getMinXY(BpmnModel bpmnModel) {
		// Maxima start at 0 and minima at Double.MAX_VALUE, so the first shape or point sets the
		// minima.
		double[] bounds = { 0, 0, Double.MAX_VALUE, Double.MAX_VALUE };
		// Each pool replaces the bounds with its own box instead of widening them. After the loop
		// the bounds start from the last pool's box.
		for (Pool pool : bpmnModel.getPools()) {
			GraphicInfo graphicInfo = bpmnModel.getGraphicInfo(pool.getId());
			bounds = new double[] { graphicInfo.getX() + graphicInfo.getWidth(), graphicInfo.getY() + graphicInfo.getHeight(),
					graphicInfo.getX(), graphicInfo.getY() };
		}
		List<FlowNode> flowNodes = gatherAllFlowNodes(bpmnModel);
		for (FlowNode flowNode : flowNodes) {
			addBounds(bounds, bpmnModel.getGraphicInfo(flowNode.getId()));
			for (SequenceFlow sequenceFlow : flowNode.getOutgoingFlows()) {
				addPoints(bounds, bpmnModel.getFlowLocationGraphicInfo(sequenceFlow.getId()));
			}
		}
		// Artifacts add both their shape and any waypoints.
		for (Artifact artifact : gatherAllArtifacts(bpmnModel)) {
			addBounds(bounds, bpmnModel.getGraphicInfo(artifact.getId()));
			addPoints(bounds, bpmnModel.getFlowLocationGraphicInfo(artifact.getId()));
		}
		int nrOfLanes = 0;
		for (Process process : bpmnModel.getProcesses()) {
			for (Lane lane : process.getLanes()) {
				nrOfLanes++;
				addBounds(bounds, bpmnModel.getGraphicInfo(lane.getId()));
			}
		}
		// With no nodes, pools or lanes, the minima go back to 0. Otherwise they would stay at
		// MAX_VALUE and become Integer.MAX_VALUE when cast.
		if (flowNodes.isEmpty() && bpmnModel.getPools().isEmpty() && nrOfLanes == 0) {
			bounds[2] = 0;
			bounds[3] = 0;
		}
		// The cast truncates toward zero, so 12.9 becomes 12.
		return new int[] { (int) bounds[0], (int) bounds[1], (int) bounds[2], (int) bounds[3] };
	}

	/**
	 * A shape's bottom-right corner widens the maxima and its top-left corner lowers the minima.
	 * Null graphic info is ignored.
	 */
	private static void addBounds(double[] bounds, GraphicInfo graphicInfo) {
		if (graphicInfo != null) {
			bounds[0] = Math.max(bounds[0], graphicInfo.getX() + graphicInfo.getWidth());
			bounds[1] = Math.max(bounds[1], graphicInfo.getY() + graphicInfo.getHeight());
			bounds[2] = Math.min(bounds[2], graphicInfo.getX());
			bounds[3] = Math.min(bounds[3], graphicInfo.getY());
		}
	}

	/**
	 * Waypoints are single points, so each one updates both the maxima and the minima.
	 */
	private static void addPoints(double[] bounds, List<GraphicInfo> points) {
		if (points != null) {
			for (GraphicInfo point : points) {
				bounds[0] = Math.max(bounds[0], point.getX());
				bounds[1] = Math.max(bounds[1], point.getY());
				bounds[2] = Math.min(bounds[2], point.getX());
				bounds[3] = Math.min(bounds[3], point.getY());
			}
		}
	}
}
