/*
 * Listens for Spring context refresh events and, on each one, stores new Fortress and Battle
 * instances in this listener through the nested Init helper. Other code reads these instances
 * through the public getters, while the setters stay private, so only the refresh path assigns
 * them.
 */
package com.dalrivex.wood.web.listener;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.wall.attack.model.Battle;
import org.springframework.wall.attack.model.Fortress;

/**
 * 项目启动监听器
 * 
 * <p>
 * <table border="1" cellpadding="1" cellspacing="1">
 * <caption><h1>功能介绍</h1></caption>
 * <tr>
 *  <td><li>继承ApplicationListener</li></td>
 *  <td>
 * 		<li>通过spring,当上下文刷新时,即刻启动初始化方法</li>
 * 	</td>
 * </tr>
 * </table>
 * </p>
 * 
 */
public class WoodApplicationListener implements ApplicationListener<ContextRefreshedEvent>{
	
	/** Fortress实例 */
	private Fortress					fortress;
	/** Battle实例 */
	private Battle						battle;
	
	/**
	 * 当上下文刷新时,即刻启动初始化方法
	 */
	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		// Each refresh event replaces both instances, so references taken earlier from the getters
		// no longer match what the getters return.
		Init.init(this);
	}
	
	public Fortress getFortress() {
		return fortress;
	}
	private void setFortress(Fortress fortress) {
		this.fortress = fortress;
	}
	public Battle getBattle() {
		return battle;
	}
	private void setBattle(Battle battle) {
		this.battle = battle;
	}

	/**
	 * 项目初始化执行类
	 *
	 */
	private static class Init{
		
		/**
		 * 项目初始化入口，及启动方法
		 */
		private static void init(WoodApplicationListener woodAl){
			// Init is nested inside this class so that it can call the private setters.
			woodAl.setFortress(new Fortress());
			woodAl.setBattle(new Battle());
		}
		
	}
}
