// Stand-in for NewbieGuide 2.x (com.app.hubert.guide.model.HighLight): the shapes a highlight can take.
package com.app.hubert.guide.model;

public interface HighLight {
    enum Shape {
        CIRCLE
    }
}
