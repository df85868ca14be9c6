/*
 * Holds a survey entity with mutable links to its neighbouring entities.
 */
package com.ralrofen.message.fragment.survey

import com.ralrofen.common.data.entity.SurveyUserOriginEntity

class LinkedSurveyNode(node: SurveyUserOriginEntity?) {
  var node:SurveyUserOriginEntity?=node

  //前一个节点
  var prev: SurveyUserOriginEntity? = null

  //后一个节点
  var next: SurveyUserOriginEntity? = null
}
