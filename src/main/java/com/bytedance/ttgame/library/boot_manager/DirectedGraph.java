/*
 * Orders boot tasks so that every task comes after the tasks it depends on, using Kahn's
 * algorithm. buildGraph turns each task's dependOns class names into edges from the dependency to
 * the dependent, and counts each task's unmet dependencies as its in-degree. topologicalSort then
 * repeatedly emits tasks whose count has reached zero. The LinkedHashMap keeps vertices in
 * first-insertion order, which sets the order among tasks that are ready at the same time. A
 * dependency cycle makes topologicalSort throw GraphicHasCircleException.
 */
package com.bytedance.ttgame.library.boot_manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

class DirectedGraph {
    private static final String TAG = "DirectedGraph";
    private final Map<BootTask, Vertex> directedGraph = new LinkedHashMap();

    public DirectedGraph() {
    }

    /**
     * Every task gets a vertex, whether or not it has dependencies. A dependency name listed twice
     * adds two edges and raises the in-degree twice, and topologicalSort undoes this edge by edge.
     */
    public void buildGraph(Map<Class<?>, BootTask> bootTasks) {
        if (bootTasks.isEmpty()) {
            return;
        }
        Iterator<BootTask> it = bootTasks.values().iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            BootTask dependBootTask = it.next();
            if (dependBootTask.dependOns() == null || dependBootTask.dependOns().size() == 0) {
                if (!this.directedGraph.containsKey(dependBootTask)) {
                    Vertex vertex = new Vertex(dependBootTask);
                    this.directedGraph.put(dependBootTask, vertex);
                }
            } else {
                if (!this.directedGraph.containsKey(dependBootTask)) {
                    this.directedGraph.put(dependBootTask, new Vertex(dependBootTask));
                }
                for (String dependOn : dependBootTask.dependOns()) {
                    try {
                        Class dependCls = Class.forName(dependOn);
                        // Dependencies naming unregistered classes are dropped silently; a class
                        // that fails to load is skipped and the remaining dependencies are still
                        // read.
                        if (dependCls != null && bootTasks.containsKey(dependCls)) {
                            BootTask depend = bootTasks.get(dependCls);
                            Vertex depVertex = this.directedGraph.get(depend);
                            if (depVertex == null) {
                                depVertex = new Vertex(depend);
                                this.directedGraph.put(depend, depVertex);
                            }
                            Vertex taskVertex = this.directedGraph.get(dependBootTask);
                            if (taskVertex == null) {
                                taskVertex = new Vertex(dependBootTask);
                                this.directedGraph.put(dependBootTask, taskVertex);
                            }
                            // The edge points from the dependency to the dependent, so emitting
                            // the dependency lowers the dependent's in-degree.
                            Edge edge = new Edge(taskVertex);
                            depVertex.adjEdges.add(edge);
                            taskVertex.inDegree++;
                        }
                    } catch (Throwable e) {
                        Log.e(TAG, "解析任务依赖失败");
                    }
                }
            }
        }
    }

    /**
     * Example: A depends on B, and B depends on nothing. The queue starts with B. Emitting B
     * lowers A's in-degree from 1 to 0, so A follows, giving [B, A]. If B also depended on A,
     * neither would start at zero, nothing would be emitted, and 0 != 2 would throw. The
     * in-degrees are consumed, so a built graph can be sorted only once.
     */
    public List<BootTask> topologicalSort() {
        List<BootTask> result = new ArrayList<>();
        Queue<Vertex> zeroDegreeNodes = new LinkedList<>();
        for (Vertex vertex : this.directedGraph.values()) {
            if (vertex.inDegree == 0) {
                zeroDegreeNodes.offer(vertex);
            }
        }
        int i = 0;
        while (!zeroDegreeNodes.isEmpty()) {
            Vertex curNode = zeroDegreeNodes.poll();
            Log.d(TAG, curNode.content + "");
            result.add(curNode.content);
            i++;
            for (Edge adjEdge : curNode.adjEdges) {
                int inDegree = adjEdge.endVertex.inDegree - 1;
                adjEdge.endVertex.inDegree = inDegree;
                if (inDegree == 0) {
                    zeroDegreeNodes.offer(adjEdge.endVertex);
                }
            }
        }
        // Fewer emitted tasks than vertices means some in-degree never reached zero. Only a cycle
        // can cause that, including a task that depends on itself.
        if (i != this.directedGraph.size()) {
            throw new GraphicHasCircleException("circle detected");
        }
        return result;
    }

    /**
     * Graph node. adjEdges lead to the tasks that depend on this one, and inDegree counts
     * dependencies not yet emitted.
     */
    class Vertex {
        private final List<Edge> adjEdges;
        private final BootTask content;
        private int inDegree;

        public Vertex(BootTask bootTask) {
            this.content = bootTask;
            this.inDegree = 0;
            this.adjEdges = new LinkedList();
        }
    }

    class Edge {
        private final Vertex endVertex;

        public Edge(Vertex vertex) {
            this.endVertex = vertex;
        }
    }
}
